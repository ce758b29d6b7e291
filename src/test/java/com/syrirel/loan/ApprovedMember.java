/*
 * Creates a backend member through AddPhoneTest.verifiedMember with a fixed identity number and
 * keeps its token for backend calls. It also offers helpers other tests share: a reflective read
 * of a refresh layout's load-more flag, and a backend loan that returns the new record id.
 */
package com.syrirel.loan;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;

/** A member the backend has approved (limit 3000 for 138 numbers), with the app logged in as it. */
final class ApprovedMember {
    final String token;

    ApprovedMember(String phone) throws Exception {
        token = AddPhoneTest.verifiedMember(phone, "110101199003071233");
    }

    /** Whether the list under that layout has stopped loading more (a page past its end came back). */
    static boolean listEnded(SmartRefreshLayout layout) {
        try {
            // The flag is a private field of the refresh library, so reading it needs reflection.
            // If the field is renamed, the AssertionError fails the test outright.
            Field finished = SmartRefreshLayout.class.getDeclaredField("loadmoreFinished");
            finished.setAccessible(true);
            return finished.getBoolean(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes a loan on rule 1 (7 days) and returns its record id (the newest in the list). */
    int borrow(int amount) throws Exception {
        // The backend takes string pairs, so the amount is turned into a string.
        AppTestCase.backend("clon/give", token, "clonNum", "" + amount, "purpose", "旅游", "ruleId", "1", "type", "1");
        return AppTestCase.backend("clon/home", token, "page", "1").getAsJsonObject("data").getAsJsonArray("clonInfo")
                .get(0).getAsJsonObject().get("recordId").getAsInt();
    }
}
