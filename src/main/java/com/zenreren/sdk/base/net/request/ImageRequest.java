/*
 * Decodes downloaded image bytes in two passes: a bounds-only pass chooses a power-of-two sample
 * size, then a real decode runs at that size with the given pixel config. When the sampled bitmap
 * still exceeds a limit, it is scaled down exactly, keeping its aspect ratio. A failed decode
 * becomes NetworkError -1 naming the URL.
 */
package com.zenreren.sdk.base.net.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenreren.sdk.base.net.error.NetworkError;
import com.zenreren.sdk.common.net.NetworkRequest;

/** Loads an image, scaled down to fit maxWidth x maxHeight (0 = no limit); delivers a Bitmap. */
public class ImageRequest extends NetworkRequest {

    private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.Config config;

    public ImageRequest(String url, ResponseListener listener, int maxWidth, int maxHeight, Bitmap.Config config, ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.config = config;
    }

    @Override
    public Object parseResponse(byte[] data) throws NetworkError {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        int sample = 1;
        // The sample doubles only while a further halving would still reach the limit, so sampling
        // never undershoots it. For width 1000 and maxWidth 200: 500 ≥ 200 gives 2, 250 ≥ 200
        // gives 4, 125 < 200 stops, and the decoded width is about 250.
        while ((maxWidth > 0 && opts.outWidth / (sample * 2) >= maxWidth)
                || (maxHeight > 0 && opts.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        decode.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (bitmap == null) {
            throw new NetworkError(-1, "image decode failed: " + url);
        }
        if ((maxWidth > 0 && bitmap.getWidth() > maxWidth) || (maxHeight > 0 && bitmap.getHeight() > maxHeight)) {
            // The tighter of the two ratios wins; an unlimited side counts as 1. A 250x250 bitmap
            // with limits 200x0 gets scale 0.8 and becomes 200x200. Math.max keeps each side at
            // least one pixel.
            float scale = Math.min(maxWidth > 0 ? (float) maxWidth / bitmap.getWidth() : 1f,
                    maxHeight > 0 ? (float) maxHeight / bitmap.getHeight() : 1f);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the source itself when the size is unchanged;
            // recycling it then would free the bitmap being returned.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
