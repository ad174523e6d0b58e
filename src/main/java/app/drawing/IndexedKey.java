package app.drawing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/** A link and its QR code: the dark modules, one square each, without a quiet zone. */
public final class IndexedKey {
    public final String key;
    public final BitMatrix modules;

    public IndexedKey(String key, BitMatrix modules) {
        this.key = key;
        this.modules = modules;
    }

    /** Encodes the link (error correction M), or null when it can't be encoded. */
    public static IndexedKey encode(String link) {
        if (link == null || link.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            return new IndexedKey(link, new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 0, 0, hints));
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
