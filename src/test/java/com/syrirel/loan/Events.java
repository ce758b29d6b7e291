/*
 * Registers itself on the default EventBus when built and records each BaseEvent as its code, or
 * as code=data when the data is non-null. For example, a login shows up as "0". It never
 * unregisters.
 */
package com.syrirel.loan;

import com.syrirel.loan.mvp.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** Records the events the app posts from its creation on, as "code" or "code=data". */
public class Events {
    final List<String> posted = new ArrayList<>();

    Events() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void on(BaseEvent<?> event) {
        posted.add(event.getData() == null ? "" + event.getEventCode() : event.getEventCode() + "=" + event.getData());
    }
}
