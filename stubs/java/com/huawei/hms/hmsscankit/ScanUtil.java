// Stand-in for Huawei HMS Scan Kit's ScanUtil (unserved, Huawei's own repository only; only the
// members the code calls). Codes are built and decoded with ZXing (com.google.zxing:core); the
// scanning screen is ScanKitActivity with a camera RemoteView.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ScanUtil {

    /** Extra of the result intent of startScan: the HmsScan found. */
    public static final String RESULT = "SCAN_RESULT";

    static final String EXTRA_SCAN_TYPES = "scan_types";

    private static final Map<Integer, BarcodeFormat> FORMATS = new LinkedHashMap<>();

    static {
        FORMATS.put(HmsScan.QRCODE_SCAN_TYPE, BarcodeFormat.QR_CODE);
        FORMATS.put(HmsScan.AZTEC_SCAN_TYPE, BarcodeFormat.AZTEC);
        FORMATS.put(HmsScan.DATAMATRIX_SCAN_TYPE, BarcodeFormat.DATA_MATRIX);
        FORMATS.put(HmsScan.PDF417_SCAN_TYPE, BarcodeFormat.PDF_417);
        FORMATS.put(HmsScan.CODE39_SCAN_TYPE, BarcodeFormat.CODE_39);
        FORMATS.put(HmsScan.CODE93_SCAN_TYPE, BarcodeFormat.CODE_93);
        FORMATS.put(HmsScan.CODE128_SCAN_TYPE, BarcodeFormat.CODE_128);
        FORMATS.put(HmsScan.EAN13_SCAN_TYPE, BarcodeFormat.EAN_13);
        FORMATS.put(HmsScan.EAN8_SCAN_TYPE, BarcodeFormat.EAN_8);
        FORMATS.put(HmsScan.ITF14_SCAN_TYPE, BarcodeFormat.ITF);
        FORMATS.put(HmsScan.UPCCODE_A_SCAN_TYPE, BarcodeFormat.UPC_A);
        FORMATS.put(HmsScan.UPCCODE_E_SCAN_TYPE, BarcodeFormat.UPC_E);
        FORMATS.put(HmsScan.CODABAR_SCAN_TYPE, BarcodeFormat.CODABAR);
    }

    private ScanUtil() {
    }

    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption options)
            throws WriterException {
        BarcodeFormat format = FORMATS.get(type);
        if (format == null) {
            throw new WriterException("unsupported scan type " + type, null);
        }
        HmsBuildBitmapOption option = options != null ? options : new HmsBuildBitmapOption.Creator().create();
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, option.bitmapMargin);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            throw new WriterException(e.getMessage(), e);
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? option.bitmapColor : option.bitmapBackgroundColor;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return decode(new RGBLuminanceSource(w, h, pixels), options != null ? options.mode : HmsScan.ALL_SCAN_TYPE);
    }

    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Intent intent = new Intent(activity, ScanKitActivity.class);
        intent.putExtra(EXTRA_SCAN_TYPES, options != null ? options.mode : HmsScan.ALL_SCAN_TYPE);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Codes of the wanted formats in the image; empty when there is none. */
    static HmsScan[] decode(LuminanceSource source, int mode) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> wanted = new ArrayList<>();
        for (Map.Entry<Integer, BarcodeFormat> e : FORMATS.entrySet()) {
            if (mode == HmsScan.ALL_SCAN_TYPE || (mode & e.getKey()) != 0) {
                wanted.add(e.getValue());
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return new HmsScan[]{new HmsScan(result.getText(), typeOf(result.getBarcodeFormat()))};
        } catch (NotFoundException e) {
            return new HmsScan[0];
        }
    }

    private static int typeOf(BarcodeFormat format) {
        for (Map.Entry<Integer, BarcodeFormat> e : FORMATS.entrySet()) {
            if (e.getValue() == format) {
                return e.getKey();
            }
        }
        return HmsScan.ALL_SCAN_TYPE;
    }
}
