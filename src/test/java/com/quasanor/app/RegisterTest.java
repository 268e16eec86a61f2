/*
 * Walks the registration screens: province, age and photo, job, farmer crops and lands, owner
 * machinery, and non-farmer job. Lookup lists are written as JSON into LocalDataStore through a
 * bare activity from store() before the screen under test starts. Tests then tap tiles and list
 * dialogs and check the stored ids, the next screen's class and the bodies the mock server
 * recorded under surveyee, farmer and models. The static ChooseImage fields and
 * AppUntil.progressDialog are read directly to check the chosen image and that the progress dialog
 * closes when a request fails.
 */
package com.quasanor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.quasanor.app.activity.FarmerActivity;
import com.quasanor.app.activity.InfoActivity;
import com.quasanor.app.activity.NonFarmerActivity;
import com.quasanor.app.activity.OwnerFarmActivity;
import com.quasanor.app.activity.RegisterActivity;
import com.quasanor.app.activity.SelectJobActivity;
import com.quasanor.app.utils.AppUntil;
import com.quasanor.app.utils.ChooseImage;
import com.quasanor.app.utils.LocalDataStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okio.Buffer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {

    /**
     * Stores the profile that the registration requests send, so the same values appear below as
     * full_name, phone, gender, age_id and province_id parts.
     */
    private static void storeProfile() {
        Activity store = store();
        LocalDataStore.setFullName(store, "Sok");
        LocalDataStore.setPhone(store, "099");
        LocalDataStore.setGender(store, "Female");
        LocalDataStore.setAgeId(store, 2);
        LocalDataStore.setProvinceID(store, 3);
    }

    /**
     * Writes a real 2x2 PNG to a temp file, so the picked URI points at bytes that can be compared
     * with what is read and uploaded.
     */
    private static File imageFile() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aTappedProvincesIdIsStored() {
        LocalDataStore.setDraftProvince(store(), "[{\"ID\":1,\"Name\":\"Banteay Meanchey\"},{\"ID\":2,\"Name\":\"Prey Veng\"}]");
        RegisterActivity register = start(RegisterActivity.class);
        // Position 1 is the second seeded province, so its ID 2 must be the one stored.
        tapItem(register.findViewById(R.id.recycler_view), 1);
        click(register, R.id.btn_next);
        assertEquals(2, LocalDataStore.getProvinceID(register));
        assertEquals(".activity.InfoActivity", opened(register));
    }

    @Test
    public void aPickedAgeAndImageAreStored() throws Exception {
        LocalDataStore.setDraftAge(store(), "[{\"ID\":1,\"Name\":\"18-25\"},{\"ID\":2,\"Name\":\"26-35\"}]");
        InfoActivity info = start(InfoActivity.class);
        click(info, R.id.ed_box1);
        // The age box shows a list dialog, and index 1 is the second seeded age, whose ID is 2.
        pick(1);
        click(info, R.id.btn_photo);
        // The photo button starts a content picker for a result. The test answers it with
        // RESULT_OK and a file URI, as a chooser would.
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        File image = imageFile();
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        click(info, R.id.btn_next);
        assertEquals(2, LocalDataStore.getAgeId(info));
        assertEquals(Uri.fromFile(image), ChooseImage.uri);
        Buffer part = new Buffer();
        // ChooseImage.image holds a multipart part. Writing its body into a Buffer lets the test
        // compare it byte for byte with the file.
        ChooseImage.image.body().writeTo(part);
        assertArrayEquals(Files.readAllBytes(image.toPath()), part.readByteArray());
        assertEquals(".activity.SelectJobActivity", opened(info));
    }

    @Test
    public void theFarmerTileSendsTheRegistrationWithTheImageAndStoresTheSurveyeeId() throws Exception {
        storeProfile();
        File image = imageFile();
        // The temp file goes straight to setImage, so the registration can attach it without the
        // picker.
        ChooseImage.setImage(store(), Uri.fromFile(image));
        replies.put("surveyee", "{\"success\":true,\"message\":\"Saved\",\"surveyeeID\":12}");
        SelectJobActivity job = start(SelectJobActivity.class);
        // With no tile tapped, next takes the farmer path. It sends job_id 6 and opens
        // FarmerActivity once the reply's surveyeeID 12 is stored.
        click(job, R.id.btn_next);
        await(() -> LocalDataStore.getsurveyeeID(job) == 12);
        assertEquals(".activity.FarmerActivity", opened(job));
        // multipart strips the Content-Type, Content-Length and Content-Transfer-Encoding lines,
        // so each part reads as the name's closing quote, CRLF, blank line, value.
        String body = multipart(0);
        for (String part : new String[]{"full_name\"\r\n\r\nSok", "age_id\"\r\n\r\n2", "phone\"\r\n\r\n099",
                "gender\"\r\n\r\nFemale", "job_id\"\r\n\r\n6", "province_id\"\r\n\r\n3"}) {
            // Each part must be preceded by name=" and followed by CRLF, so a value such as 2
            // cannot match inside a longer value such as 22.
            assertTrue(part, body.contains("name=\"" + part + "\r\n"));
        }
        // The image part carries the temp file's name and its raw bytes. Decoding both sides as
        // ISO-8859-1 maps each byte to one char, so the text comparison is exact.
        assertTrue(body.contains("name=\"image\"; filename=\"" + image.getName() + "\"\r\n\r\n"
                + new String(Files.readAllBytes(image.toPath()), StandardCharsets.ISO_8859_1) + "\r\n"));
    }

    @Test
    public void aFailedRegistrationClosesTheProgressAndSaysSo() {
        storeProfile();
        // DROP makes the server cut the connection at start, so the request fails as it would with
        // no network.
        replies.put("surveyee", DROP);
        SelectJobActivity job = start(SelectJobActivity.class);
        click(job, R.id.btn_next);
        assertNotNull(awaitMessage());
        // The failure path has to dismiss the progress dialog as well as show its message.
        assertFalse(AppUntil.progressDialog.isShowing());
        assertNull(opened(job));
    }

    @Test
    public void theSecondJobTileOpensNonFarmerWithoutARequest() {
        SelectJobActivity job = start(SelectJobActivity.class);
        // Tile 1 is the non-farmer job. It only opens the next screen, so no request is recorded.
        tapItem(job.findViewById(R.id.recycler_view), 1);
        click(job, R.id.btn_next);
        assertEquals(".activity.NonFarmerActivity", opened(job));
        assertTrue(requests.isEmpty());
    }

    @Test
    public void theFarmerFormNeedsAFirstCropAndPassesThePickedIds() {
        Activity store = store();
        LocalDataStore.setDraftCrop(store, "[{\"ID\":3,\"CropName\":\"Rice\"},{\"ID\":4,\"CropName\":\"Corn\"}]");
        LocalDataStore.setDraftLand(store, "[{\"ID\":7,\"LandArea\":\"1.0\"},{\"ID\":8,\"LandArea\":\"2.0\"}]");
        FarmerActivity farmer = start(FarmerActivity.class);
        // With no first crop chosen, the form refuses with a toast and opens nothing.
        click(farmer, R.id.btn_next);
        assertEquals("Main Cop Empty", ShadowToast.getTextOfLatestToast());
        assertNull(opened(farmer));

        // Boxes 1 and 2 fill the first crop and land, giving Corn 4 and land 7. Boxes 5 and 6 fill
        // the third, giving Rice 3 and land 8. The untouched second crop is passed as an empty
        // string.
        click(farmer, R.id.ed_box1);
        pick(1);
        click(farmer, R.id.ed_box2);
        pick(0);
        click(farmer, R.id.ed_box5);
        pick(0);
        click(farmer, R.id.ed_box6);
        pick(1);
        click(farmer, R.id.btn_next);
        // The intent is read directly instead of through opened(), because its extras are checked
        // as well.
        Intent owner = shadowOf(farmer).getNextStartedActivity();
        assertEquals(".activity.OwnerFarmActivity", owner.getComponent().getShortClassName());
        assertEquals("4", owner.getStringExtra("CROP1"));
        assertEquals("7", owner.getStringExtra("LAND1"));
        assertEquals("", owner.getStringExtra("CROP2"));
        assertEquals("3", owner.getStringExtra("CROP3"));
        assertEquals("8", owner.getStringExtra("LAND3"));
    }

    /**
     * Builds the intent the farmer form sends: ten strings alternating crop and land ids for slots
     * 1 to 5, with "" for an unused slot. Fewer than ten arguments throw
     * ArrayIndexOutOfBoundsException.
     */
    private static OwnerFarmActivity startOwner(String... cropsAndLands) {
        Intent intent = new Intent();
        for (int i = 0; i < 5; i++) {
            intent.putExtra("CROP" + (i + 1), cropsAndLands[2 * i]);
            intent.putExtra("LAND" + (i + 1), cropsAndLands[2 * i + 1]);
        }
        return start(OwnerFarmActivity.class, intent);
    }

    @Test
    public void ownerMachineryFetchesTheProductsModelsAndPostsUpToTheFirstEmptySlot() throws Exception {
        Activity store = store();
        LocalDataStore.setDraftProduct(store, "[{\"ID\":6,\"BrandName\":\"Tractor\"}]");
        LocalDataStore.setsurveyeeID(store, 12);
        // Picking a product fetches its models from models?brand_id=ID. The test waits for the
        // progress dialog to close before using the model list.
        replies.put("models", "{\"data\":[{\"ID\":5,\"ModelName\":\"L3218\"},{\"ID\":9,\"ModelName\":\"L4028\"}]}");
        replies.put("farmer", "{\"success\":true,\"message\":\"Farmer saved\"}");
        // Slots 1 and 3 are filled and slot 2 is empty. The posted crops hold only 3=>7, so
        // sending stops at the first empty slot and slot 3 is left out.
        OwnerFarmActivity owner = startOwner("3", "7", "", "", "4", "8", "", "", "", "");
        click(owner, R.id.ed_box1);
        pick(0);
        await(() -> !AppUntil.progressDialog.isShowing());
        assertEquals("/api/v1.0/models?brand_id=6", requests.get(0).getPath());
        click(owner, R.id.ed_box2);
        pick(1);
        click(owner, R.id.ed_box6);
        pick(0);
        click(owner, R.id.btn_finish);
        assertEquals("Farmer saved", awaitMessage());
        // body(1) is the second request, after the models fetch. Model 9 comes from index 1 of box
        // 2.
        assertEquals("surveyee_id=12&crops=3=>7&models=9", body(1));
        // OK on the success dialog goes back to RegisterActivity to register the next person.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(".activity.RegisterActivity", opened(owner));
    }

    @Test
    public void ownerMachineryShowsARefusalAndAFailedRequest() {
        replies.put("farmer", "{\"success\":false,\"message\":\"No surveyee 0\"}");
        LocalDataStore.setDraftProduct(store(), "[]");
        OwnerFarmActivity owner = startOwner("3", "7", "", "", "", "", "", "", "", "");
        click(owner, R.id.btn_finish);
        assertEquals("No surveyee 0", awaitMessage());
        assertNull(opened(owner));
        press(AlertDialog.BUTTON_POSITIVE);
        // The second attempt drops the connection, and the progress dialog must still close with
        // no screen opened.
        replies.put("farmer", DROP);
        click(owner, R.id.btn_finish);
        assertNotNull(awaitMessage());
        assertFalse(AppUntil.progressDialog.isShowing());
        assertNull(opened(owner));
    }

    @Test
    public void ownerMachineryOffersModelsOnlyOfAProductWhoseFetchAnswered() {
        LocalDataStore.setDraftProduct(store(), "[{\"ID\":6,\"BrandName\":\"Tractor\"}]");
        OwnerFarmActivity owner = startOwner("3", "7", "", "", "", "", "", "", "", "");
        click(owner, R.id.ed_box2);
        // Before any product is picked, the model list dialog from box 2 has no items.
        assertEquals(0, dialog().getListView().getAdapter().getCount());
        // Three rounds: a reply with one model, a dropped connection, then no reply so the server
        // answers 404. Only the first round gives box 4 a model. After a failed or error fetch the
        // list is empty and does not keep round one's model.
        String[] modelReplies = {"{\"data\":[{\"ID\":5,\"ModelName\":\"L3218\"}]}", DROP, null};
        for (int i = 0; i < modelReplies.length; i++) {
            if (modelReplies[i] == null) {
                replies.remove("models");
            } else {
                replies.put("models", modelReplies[i]);
            }
            click(owner, R.id.ed_box1);
            pick(0);
            await(() -> !AppUntil.progressDialog.isShowing());
            click(owner, R.id.ed_box4);
            assertEquals(i == 0 ? 1 : 0, dialog().getListView().getAdapter().getCount());
        }
    }

    @Test
    public void aTrailingCommaIsCutOnce() {
        LocalDataStore.setDraftProduct(store(), "[]");
        OwnerFarmActivity owner = startOwner("", "", "", "", "", "", "", "", "", "");
        // removeTrailingComma cuts at most one comma, so "a,," keeps one. "" and null come back
        // unchanged.
        assertEquals("a,b", owner.removeTrailingComma("a,b,"));
        assertEquals("a,", owner.removeTrailingComma("a,,"));
        assertEquals("a", owner.removeTrailingComma("a"));
        assertEquals("", owner.removeTrailingComma(""));
        assertNull(owner.removeTrailingComma(null));
    }

    @Test
    public void nonFarmerPostsTheTappedJobWithTheProfile() {
        storeProfile();
        // ChooseImage.image is static and may still hold a part from an earlier test. Clearing it
        // sends the request without an image.
        ChooseImage.image = null;
        LocalDataStore.setDraftJob(store(), "[{\"ID\":2,\"Name\":\"Teacher\"},{\"ID\":3,\"Name\":\"Trader\"}]");
        replies.put("surveyee", "{\"success\":true,\"message\":\"Surveyee 4 saved\",\"surveyeeID\":4}");
        NonFarmerActivity nonFarmer = start(NonFarmerActivity.class);
        // Tile 1 is the second seeded job, so job_id 3 is sent.
        tapItem(nonFarmer.findViewById(R.id.recycler_view), 1);
        click(nonFarmer, R.id.btn_finish);
        assertEquals("Surveyee 4 saved", awaitMessage());
        String body = multipart(0);
        assertTrue(body.contains("\"job_id\"\r\n\r\n3\r\n"));
        assertTrue(body.contains("\"full_name\"\r\n\r\nSok\r\n"));
        assertTrue(body.contains("\"age_id\"\r\n\r\n2\r\n"));
    }

    @Test
    public void nonFarmerShowsAnErrorStatusAndAFailedRequest() {
        storeProfile();
        ChooseImage.image = null;
        LocalDataStore.setDraftJob(store(), "[{\"ID\":2,\"Name\":\"Teacher\"}]");
        NonFarmerActivity nonFarmer = start(NonFarmerActivity.class);
        // No surveyee reply is set, so the server's 404 is shown as "Server error 404".
        click(nonFarmer, R.id.btn_finish);
        assertEquals("Server error 404", awaitMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        replies.put("surveyee", DROP);
        click(nonFarmer, R.id.btn_finish);
        assertNotNull(awaitMessage());
        assertFalse(AppUntil.progressDialog.isShowing());
        assertNull(opened(nonFarmer));
    }
}
