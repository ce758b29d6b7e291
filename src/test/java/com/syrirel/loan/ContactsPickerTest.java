/*
 * Launches the contacts picker with two contacts in the "constact" parcelable list extra, and
 * checks that the list shows each name followed by its phone. It then taps the second row and
 * checks that the picker finishes with RESULT_OK and that contact under "data".
 */
package com.syrirel.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syrirel.loan.common.data.ContantsData;
import com.syrirel.loan.modules.my.activity.CheckContansActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/** The contacts picker lists what it is given and returns the tapped contact. */
public class ContactsPickerTest extends AppTestCase {

    @Test
    public void returnsTheTappedContact() {
        Intent intent = new Intent().putParcelableArrayListExtra("constact", new ArrayList<>(Arrays.asList(
                new ContantsData("李四", "13911112222"), new ContantsData("王五", "13911113333"))));
        CheckContansActivity picker = Robolectric.buildActivity(CheckContansActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycle);
        // The texts come flat in row order, a name and then a phone for each row.
        assertEquals(Arrays.asList("李四", "13911112222", "王五", "13911113333"), shownTexts(list));
        // Child 1 is the second row, which setup has already laid out.
        click(list.getChildAt(1));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ContantsData picked = shadowOf(picker).getResultIntent().getParcelableExtra("data");
        assertEquals("王五", picked.getName());
        assertEquals("13911113333", picked.getPhone());
    }
}
