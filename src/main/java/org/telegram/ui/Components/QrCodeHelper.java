package org.telegram.ui.Components;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;
import com.google.zxing.qrcode.detector.AlignmentPattern;
import com.google.zxing.qrcode.detector.Detector;

/**
 * The QR reader's helpers, by kind, handing on to ZXing. Kind 9 decodes sampled modules; kind 11
 * measures an image: module sizes between finder patterns, and alignment patterns.
 */
public final class QrCodeHelper {
    private static final class Probe extends Detector {
        Probe(com.google.zxing.common.BitMatrix image) {
            super(image);
        }

        float moduleSize(com.google.zxing.ResultPoint from, com.google.zxing.ResultPoint to) {
            // calculateModuleSize averages the two directions from its first point.
            return calculateModuleSize(from, to, to);
        }

        AlignmentPattern alignment(float moduleSize, int x, int y, float allowance) throws NotFoundException {
            return findAlignmentInRegion(moduleSize, x, y, allowance);
        }
    }

    public final int kind;
    private final Probe probe;

    public QrCodeHelper(int kind) {
        this.kind = kind;
        this.probe = null;
    }

    public QrCodeHelper(lb.b_2 image, int kind) {
        this.kind = kind;
        this.probe = new Probe(image.bits);
    }

    /** The text and details of the code in the parser's modules. */
    public c2.r_2 decode(ac.o_2 parser) throws FormatException, ChecksumException {
        DecoderResult decoded = new Decoder().decode(((lb.b_2) parser.b).bits);
        c2.r_2 result = new c2.r_2();
        result.a = decoded.getStructuredAppendParity();
        result.b = decoded.getStructuredAppendSequenceNumber();
        result.c = decoded.getSymbologyModifier();
        result.d = decoded.getText();
        result.e = decoded.getByteSegments();
        result.f = decoded.getECLevel();
        result.g = decoded.getErrorsCorrected();
        if (decoded.getOther() instanceof QRCodeDecoderMetaData && ((QRCodeDecoderMetaData) decoded.getOther()).isMirrored()) {
            result.h = new ba.f_2(20);
        }
        return result;
    }

    /** The module size measured along the line between two finder patterns. */
    public float moduleSizeBetween(qb.c_2 from, qb.c_2 to) {
        return probe.moduleSize(from, to);
    }

    /** The alignment pattern near (x, y), searched within allowance modules. */
    public qb.a_2 findAlignmentPattern(float moduleSize, float allowance, int x, int y) throws NotFoundException {
        AlignmentPattern pattern = probe.alignment(moduleSize, x, y, allowance);
        return new qb.a_2(pattern.getX(), pattern.getY(), moduleSize);
    }
}
