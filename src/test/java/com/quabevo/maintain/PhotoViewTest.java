/*
 * Exercises the single photo viewer and the photo pager with a JPEG generated in memory. The
 * single viewer gets the JPEG as a file in the external cache, passed as a Uri. The pager tests
 * first upload the JPEG as base64 through the real API client and pass the returned URLs. Image
 * loading is checked with waitFor polling rather than asserted right after setup, because a
 * drawable is only expected on the ImageView some time later.
 */
package com.quabevo.maintain;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.widget.ImageView;

import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.activity.PhotoViewActivity;
import com.quabevo.maintain.ui.activity.PhotoViewViewpageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The photo viewers show the picture of a Uri, and page through pictures on the server. */
public class PhotoViewTest extends AppTestCase {

    @Test
    public void singlePhotoShowsThePictureOfItsUri() throws Exception {
        // The external cache directory needs no storage permission, so the file can be written
        // without granting one.
        File file = new File(app.getExternalCacheDir(), "site.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg());
        }
        Intent intent = new Intent(app, PhotoViewActivity.class).putExtra("photopic1", Uri.fromFile(file));
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        ImageView photo = activity.findViewById(R.id.photo_view);
        waitFor(() -> photo.getDrawable() != null);
    }

    @Test
    public void photoPagerShowsTheServersPictures() throws Exception {
        String base64 = Base64.encodeToString(jpeg(), Base64.NO_WRAP);
        // The test server stores each base64 image and answers with one URL per image joined by
        // commas, so two uploads split into two page URLs; toBlocking().first() waits for that
        // single response.
        String urls = ServiceFactory.getRepairapis().upLoadImg(Arrays.asList(base64, base64)).toBlocking().first().getBody().getUrl();
        Intent intent = new Intent(app, PhotoViewViewpageActivity.class)
                .putStringArrayListExtra("photo_view", new ArrayList<>(Arrays.asList(urls.split(","))));
        PhotoViewViewpageActivity activity = Robolectric.buildActivity(PhotoViewViewpageActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Both pages exist as children at once because a pager showing page 0 also keeps page 1
        // under ViewPager's default offscreen limit of one page on each side.
        waitFor(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
    }

    @Test
    public void photoPagerKeepsOnlyThePagesBesideTheShownOne() throws Exception {
        String url = ServiceFactory.getRepairapis().upLoadImg(Arrays.asList(Base64.encodeToString(jpeg(), Base64.NO_WRAP))).toBlocking().first().getBody().getUrl();
        // Four pages that all point at one uploaded picture are enough to push some pages outside
        // the kept window.
        Intent intent = new Intent(app, PhotoViewViewpageActivity.class).putStringArrayListExtra("photo_view", new ArrayList<>(Collections.nCopies(4, url)));
        ViewPager pager = Robolectric.buildActivity(PhotoViewViewpageActivity.class, intent).setup().get().findViewById(R.id.viewpager);
        // Jumping without smooth scrolling to page 3 and back to page 0 leaves pages 0 and 1 as
        // the only ones within one page of the shown one, so pages 2 and 3 must have been removed
        // again for the count to be 2.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);
        assertEquals(2, pager.getChildCount());
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // An empty 64 by 48 bitmap compressed at quality 90 gives a small but valid JPEG for both
        // the file and the uploads.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }
}
