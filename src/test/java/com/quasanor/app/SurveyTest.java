/*
 * Drives the survey screens in order: name, phone and gender; purposes; five ratings; events,
 * buying and model; time; and feedback, which posts it all. Each screen stores its answers through
 * LocalDataStore and opens the next, so the tests check stored values and the next screen's class.
 * The feedback tests store every earlier answer themselves, then check the single form body sent
 * to surveyee and how a dropped request is handled.
 */
package com.quasanor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quasanor.app.activity.FeedBackActivity;
import com.quasanor.app.activity.SurveyActivity;
import com.quasanor.app.activity.SurveyJobActivity;
import com.quasanor.app.activity.SurveyQuztActivity;
import com.quasanor.app.activity.SurveyQuztFourActivity;
import com.quasanor.app.activity.SurveyQuztTwoActivity;
import com.quasanor.app.utils.AppUntil;
import com.quasanor.app.utils.LocalDataStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SurveyTest extends AppTest {

    @Test
    public void theFormRefusesAnEmptyNameAndStoresNamePhoneAndGender() {
        SurveyActivity survey = start(SurveyActivity.class);
        // A phone with an empty name is refused with a toast, and no screen opens.
        type(survey, R.id.tv_phone, "012345678");
        click(survey, R.id.btn_next);
        assertEquals("Full Name Empty", ShadowToast.getTextOfLatestToast());
        assertNull(opened(survey));

        type(survey, R.id.tv_name, "Dara");
        // Ticking chk2 unticks chk1, and chk2 is stored as "Female".
        click(survey, R.id.chk2);
        assertFalse(((CheckBox) survey.findViewById(R.id.chk1)).isChecked());
        click(survey, R.id.btn_next);
        assertEquals("Dara", LocalDataStore.getFullName(survey));
        assertEquals("012345678", LocalDataStore.getPhone(survey));
        assertEquals("Female", LocalDataStore.getGender(survey));
        assertEquals(".activity.SurveyJobActivity", opened(survey));
    }

    @Test
    public void purposesNeedOneCardAndStoreTheChosenOnes() {
        SurveyJobActivity purposes = start(SurveyJobActivity.class);
        click(purposes, R.id.btn_next);
        assertEquals("Please Select Answer!", ShadowToast.getTextOfLatestToast());
        assertNull(opened(purposes));

        click(purposes, R.id.card_two);
        click(purposes, R.id.card_four);
        click(purposes, R.id.card_five);
        // Clicking card_five twice leaves it unselected. An unchosen purpose is stored as "",
        // while card two is stored as "Product Trial Use" and card four as "Concert".
        click(purposes, R.id.card_five);
        click(purposes, R.id.btn_next);
        assertEquals("", LocalDataStore.getPurpose1(purposes));
        assertEquals("Product Trial Use", LocalDataStore.getPurpose2(purposes));
        assertEquals("Concert", LocalDataStore.getPurpose4(purposes));
        assertEquals("", LocalDataStore.getPurpose5(purposes));
        assertEquals(".activity.SurveyQuztActivity", opened(purposes));
    }

    @Test
    public void aTappedPurposeTileIsStoredAsTheOnlyPurpose() {
        // A leftover purpose 4 is stored first to show that a tile tap clears the others. Tile 1
        // becomes purpose 1, and purpose 4 turns empty.
        LocalDataStore.setPurpose4(store(), "Concert");
        SurveyJobActivity purposes = start(SurveyJobActivity.class);
        tapItem(purposes.findViewById(R.id.recycler_view), 1);
        assertEquals("Product Trial Use", LocalDataStore.getPurpose1(purposes));
        assertEquals("", LocalDataStore.getPurpose4(purposes));
        assertEquals(".activity.SurveyQuztActivity", opened(purposes));
    }

    @Test
    public void aCheckedBoxStoresItsGroupsRatingAndClearsItsSiblings() {
        SurveyQuztActivity ratings = start(SurveyQuztActivity.class);
        click(ratings, R.id.chk1);
        // chk4 replaces chk1 in the first rating, leaving chk1 unticked and storing Poor. Ratings
        // 3 and 4 are never clicked and are stored as Excellent.
        click(ratings, R.id.chk4);
        click(ratings, R.id.chk7);
        click(ratings, R.id.chk18);
        assertFalse(((CheckBox) ratings.findViewById(R.id.chk1)).isChecked());
        click(ratings, R.id.btn_next);
        assertEquals("Poor", LocalDataStore.getRate1(ratings));
        assertEquals("Fair", LocalDataStore.getRate2(ratings));
        assertEquals("Excellent", LocalDataStore.getRate3(ratings));
        assertEquals("Excellent", LocalDataStore.getRate4(ratings));
        assertEquals("Good", LocalDataStore.getRate5(ratings));
        assertEquals(".activity.SurveyQuztTwoActivity", opened(ratings));
    }

    @Test
    public void eventsBuyAndThePickedModelAreStored() {
        LocalDataStore.setDraftModel(store(), "[{\"ID\":5,\"ModelName\":\"L3218\"},{\"ID\":6,\"ModelName\":\"L4028\"}]");
        SurveyQuztTwoActivity events = start(SurveyQuztTwoActivity.class);
        click(events, R.id.chk4);
        click(events, R.id.chk8);
        // Clicking chk7 unticks chk8. Index 1 of the model dialog is L4028, which is stored by
        // name and not by ID.
        click(events, R.id.chk7);
        assertFalse(((CheckBox) events.findViewById(R.id.chk8)).isChecked());
        click(events, R.id.ed_box1);
        pick(1);
        click(events, R.id.btn_next);
        assertEquals("Yes", LocalDataStore.getEvent1(events));
        assertEquals("No", LocalDataStore.getEvent2(events));
        assertEquals("Yes", LocalDataStore.getEvent3(events));
        assertEquals("Yes", LocalDataStore.getBuy(events));
        assertEquals("L4028", LocalDataStore.getMod(events));
        assertEquals(".activity.SurveyQuztFourActivity", opened(events));
    }

    @Test
    public void theDefaultTimeIsStored() {
        SurveyQuztFourActivity time = start(SurveyQuztFourActivity.class);
        // Without a tap, the time is stored as "Now".
        click(time, R.id.btn_next);
        assertEquals("Now", LocalDataStore.getTime(time));
        assertEquals(".activity.FeedBackActivity", opened(time));
    }

    @Test
    public void aTappedTimeTileIsStoredAndOpensFeedback() {
        SurveyQuztFourActivity time = start(SurveyQuztFourActivity.class);
        RecyclerView grid = time.findViewById(R.id.recycler_view);
        // The label is read from the shown tile, so the check holds whatever text the tile list
        // carries.
        String label = ((TextView) grid.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_title)).getText().toString();
        tapItem(grid, 2);
        assertEquals(label, LocalDataStore.getTime(time));
        assertEquals(".activity.FeedBackActivity", opened(time));
    }

    @Test
    public void feedbackPostsEveryChosenPurposeAndAddNewStartsASurvey() throws Exception {
        replies.put("surveyee", "{\"success\":true,\"message\":\"Saved\",\"surveyeeID\":3}");
        Activity feedback = store();
        LocalDataStore.setFullName(feedback, "Dara");
        LocalDataStore.setPhone(feedback, "012");
        LocalDataStore.setGender(feedback, "Male");
        // Purposes 1 and 3 are empty and are dropped. The others are joined with ';' as answer 1.
        // Ratings, events, buy, model and time follow as answers 2 to 12, and the feedback text is
        // answer 13. Each short answer is different, so every position can be checked.
        LocalDataStore.setPurpose1(feedback, "");
        LocalDataStore.setPurpose2(feedback, "Concert");
        LocalDataStore.setPurpose3(feedback, "");
        LocalDataStore.setPurpose4(feedback, "Product Trial Use");
        String[] answers = {"r1", "r2", "r3", "r4", "r5", "e1", "e2", "e3", "b", "m", "t"};
        LocalDataStore.setRate1(feedback, answers[0]);
        LocalDataStore.setRate2(feedback, answers[1]);
        LocalDataStore.setRate3(feedback, answers[2]);
        LocalDataStore.setRate4(feedback, answers[3]);
        LocalDataStore.setRate5(feedback, answers[4]);
        LocalDataStore.setEvent1(feedback, answers[5]);
        LocalDataStore.setEvent2(feedback, answers[6]);
        LocalDataStore.setEvent3(feedback, answers[7]);
        LocalDataStore.setBuy(feedback, answers[8]);
        LocalDataStore.setMod(feedback, answers[9]);
        LocalDataStore.setTime(feedback, answers[10]);
        // The store() activity served only to write data. The variable now holds the real feedback
        // screen.
        feedback = start(FeedBackActivity.class);
        type(feedback, R.id.tv_feed, "Good service");
        click(feedback, R.id.btn_next);
        assertEquals("Saved", awaitMessage());
        assertEquals("full_name=Dara&phone=012&gender=Male&answers=1=>Concert;Product Trial Use,2=>r1,3=>r2,4=>r3,5=>r4,6=>r5,"
                + "7=>e1,8=>e2,9=>e3,10=>b,11=>m,12=>t,13=>Good service", body(0));
        // OK on the success dialog finishes feedback and starts SurveyActivity for a new survey.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(feedback.isFinishing());
        assertEquals(".activity.SurveyActivity", opened(feedback));
    }

    @Test
    public void aFailedFeedbackRequestClosesTheProgressAndSaysSo() {
        replies.put("surveyee", DROP);
        FeedBackActivity feedback = start(FeedBackActivity.class);
        click(feedback, R.id.btn_next);
        assertNotNull(awaitMessage());
        // A dropped request must close the progress dialog and open no screen.
        assertFalse(AppUntil.progressDialog.isShowing());
        assertNull(opened(feedback));
    }
}
