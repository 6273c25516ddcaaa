// Stand-in for the myzxing module's DecodeImage (not served here): decodes a QR code in a Bitmap with zxing core.
package com.zf.myzxing;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zf.myzxing.decode.RGBLuminanceSource;

import java.util.Hashtable;

public class DecodeImage {

    /** Throws when the bitmap holds no readable QR code. */
    public static Result handleQRCodeFormBitmap(Bitmap bitmap)
            throws NotFoundException, ChecksumException, FormatException {
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap)));
        return new QRCodeReader().decode(binaryBitmap, hints);
    }
}
