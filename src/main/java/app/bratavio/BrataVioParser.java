/*
 * Locates a video embedded in a file that must open with an FTYP_BOX, and reads the file's XMP
 * metadata. parse walks the top-level boxes, keeping the payload of the first META_BOX and taking
 * the payload start of an MPVD_BOX as the video offset. readEmbeddedXmp then finds the RDF/XML
 * item in that payload and reads its extents from the same open file. If no box gives an offset, a
 * "BrataVio" XMP property measured from the end of the file is used. An offset is kept only if an
 * FTYP_BOX begins there.
 */
package app.bratavio;

import parser.XmpParseException;

import collect.XmpArray;

import logging.Logger;

import xmp.XmpParser;

import xmp.XmpProperty;

import metadata.XmpMetadata;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.telegram.messenger.FileLog;
import org.xmlpull.v1.XmlPullParserException;

public final class BrataVioParser {

  private static final int FTYP_BOX = 0x66747970;
  private static final int MPVD_BOX = 0x6D707664;
  private static final int META_BOX = 0x6D657461;
  private static final int MIME_TYPE = 0x6D696D65;
  private static final int ILOC_BOX = 0x696C6F63;
  private static final int IINF_BOX = 0x69696E66;
  private static final int INFE_BOX = 0x696E6665;

  private static final int MAX_BOXES = 64;
  private static final int MAX_ILOC_ENTRIES = 64;
  private static final int MAX_XMP_SIZE = 1024 * 1024;

  /**
   * Byte offset of the embedded video; parse stores -1 when none is found or the check at that
   * offset fails.
   */
  public long videoOffset;
  /**
   * Timestamp from the XMP metadata; parse stores 0 when there is none or it is negative, and
   * extendPresentationTime only ever raises it.
   */
  public long presentationTimeUs;

  public BrataVioParser(long videoOffset, long presentationTimeUs) {
    this.videoOffset = videoOffset;
    this.presentationTimeUs = presentationTimeUs;
  }

  public BrataVioParser() {
    videoOffset = -9223372036854775807L;
    presentationTimeUs = -9223372036854775807L;
  }

  public BrataVioParser(int unused) {}

  /**
   * Returns null when the file does not open with an FTYP_BOX or its first box header is
   * unreadable; otherwise it returns a parser, with videoOffset -1 if no usable offset was found.
   * I/O errors while walking boxes or checking the offset propagate, while errors in reading or
   * parsing the XMP are logged and ignored.
   */
  public static BrataVioParser parse(File file) throws IOException {
    long fileLength = file.length();
    String xmp = null;
    long videoOffset = -1;
    try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
      ByteBuffer metaBuffer = null;
      long head = 0;
      int boxCount = 0;
      // At most MAX_BOXES top-level boxes are examined before the walk gives up.
      while ( boxCount < MAX_BOXES) {
        boxCount++;
        if (head + 8 > fileLength) break;
        f.seek(head);
        // The 32-bit size is read unsigned; 1 means a 64-bit size follows the type, and 0 means
        // the box runs to the end of the file, so at head 100 in a 1,000-byte file a size of 0
        // becomes 900.
        long size = f.readInt() & 0xFFFFFFFFL;
        final int type = f.readInt();
        int hl = 8;
        if (size == 1) {
          if (head + 16 > fileLength)
            break;
          size = f.readLong();
          hl = 16;
        } else {
          if (size == 0)
            size = fileLength - head;
        }
        // The file has to start with an 'ftyp' box.
        if (head == 0 && type != FTYP_BOX)
          return null;
        // A size smaller than its own header or reaching past the file ends the walk, which also
        // makes head advance by at least 8 bytes per box.
        if (size < hl || size > fileLength - head)
          break;

        // The header reads above leave the file pointer at the payload start, so readFully copies
        // exactly the payload; a META_BOX larger than MAX_XMP_SIZE is skipped.
        if (type == META_BOX && metaBuffer == null) {
          long metaLength = size - hl;
          if (metaLength <= MAX_XMP_SIZE) {
            byte[] meta = new byte[(int) metaLength];
            f.readFully(meta);
            metaBuffer = ByteBuffer.wrap(meta);
          }
        } else if (type == MPVD_BOX) {
          if (size > hl) {
            videoOffset = head + hl;
          }
          break;
        }
        head += size;
      }
      // head is still 0 only when the first box header was unreadable or invalid, for instance in
      // a file shorter than 8 bytes.
      if (head == 0) {
        return null;
      }
      // readEmbeddedXmp runs while f is still open because it seeks in f to read the XMP extents.
      if (metaBuffer != null) {
        try {
          xmp = readEmbeddedXmp(f, metaBuffer, fileLength);
        } catch (Exception e) {
          FileLog.logException(e);
        }
      }
    }

    XmpMetadata description = null;
    if (xmp != null) {
      try {
        description = XmpParser.parse(xmp);
      } catch (
          XmlPullParserException
              | XmpParseException
              | NumberFormatException e) {
        Logger.warn("BrataVioXmpParser", "Ignoring unexpected XMP metadata");
      }
    }

    // Without an embedded video box, fall back to the offset from the end of the file given in the XMP.
    if (videoOffset <= 0 && description != null) {
      // A later BrataVio property overrides an earlier one. For example, a file length of
      // 5,000,000 and a value of 1,200,000 give an offset of 3,800,000.
      XmpArray properties = (XmpArray) description.properties;
      for (int i = 0; i < properties.count; i++) {
        XmpProperty property = (XmpProperty) properties.get(i);
        if ("BrataVio".equalsIgnoreCase(property.name)) {
          long offsetFromEof = property.value;
          // Only values above 0 and below the file length are used, so the derived offset lies
          // inside the file.
          if (offsetFromEof > 0 && offsetFromEof < fileLength) {
            videoOffset = fileLength - offsetFromEof;
          }
        }
      }
    }
    // The offset only counts if an 'ftyp' box starts there.
    if (videoOffset > 0 && videoOffset + 8 <= fileLength) {
      int boxType;
      // A second handle is opened because f is closed by now; the int read is the type field 4
      // bytes into the box said to start at videoOffset.
      try (RandomAccessFile vf = new RandomAccessFile(file, "r")) {
        vf.seek(videoOffset + 4);
        boxType = vf.readInt();
      }
      if (boxType != FTYP_BOX) {
        videoOffset = -1;
      }
    } else {
      videoOffset = -1;
    }
    // Without metadata the time is 0, and a negative timestamp is clamped to 0 in the call below.
    long presentationTimeUs = description != null ? description.timestamp : 0;
    return new BrataVioParser(videoOffset,
        presentationTimeUs >= 0 ? presentationTimeUs : 0);
  }


  /**
   * Accepts the field widths readOffset can decode; 0 means the field is absent.
   */
  public static boolean isValidOffsetSize(int n) {
    return n == 0 || n == 4 || n == 8;
  }

  /**
   * Reads an n-byte big-endian field at b's position, 4-byte values unsigned; any other n,
   * including 0, reads nothing and yields 0.
   */
  public static long readOffset(int n, ByteBuffer b) {
    switch (n) {
      case 4:
        return b.getInt() & 0xFFFFFFFFL;
      case 8:
        return b.getLong();
      default:
        return 0;
    }
  }

  /**
   * Returns the text of the item whose content type is application/rdf+xml, or null when that
   * item, the ILOC_BOX or a valid location is missing. meta must hold the META_BOX payload from
   * index 0; its position is moved, and f is seeked to read extents that must lie within
   * fileLength.
   */
  public static String readEmbeddedXmp(RandomAccessFile f, ByteBuffer meta, long fileLength) throws IOException {
    ((Buffer) meta).position(4);
    int xmpId = -1;
    ByteBuffer iloc = null;
    while (meta.remaining() >= 8) {
      int boxStart = meta.position();
      long size = meta.getInt() & 0xFFFFFFFFL;
      int type = meta.getInt();
      // A child smaller than its header or running past the payload ends the scan.
      if (size < 8 || size > meta.limit() - boxStart) {
        break;
      }
      // Each child is parsed through a duplicate limited to its own bytes, so reads cannot run
      // into the next box while meta keeps its position.
      ByteBuffer box = meta.duplicate();
      ((Buffer) box).position(boxStart + 8);
      ((Buffer) box).limit(boxStart + (int) size);
      if (type == ILOC_BOX) {
        iloc = box;
      } else if (type == IINF_BOX) {
        // The entry count is 16 bits for version 0 and 32 bits otherwise.
        int version = box.get() & 0xFF;
        ((Buffer) box).position(box.position() + 3);
        long entryCount = version == 0
            ? box.getShort() & 0xFFFF
            : box.getInt() & 0xFFFFFFFFL;
        // Look for the item whose content type is RDF/XML.
        for (long j = 0; j < entryCount && box.remaining() >= 8 && xmpId < 0; j++) {
          int entryStart = box.position();
          long entrySize = box.getInt() & 0xFFFFFFFFL;
          int entryType = box.getInt();
          if (entrySize < 8 || entrySize > box.limit() - entryStart) {
            break;
          }
          // Only entries of version 2 or later are examined: a 16-bit id for version 2 or 32-bit
          // otherwise, a skipped 16-bit field, then a 4-byte item type.
          if (entryType == INFE_BOX && box.remaining() >= 12) {
            int entryVersion = box.get() & 0xFF;
            ((Buffer) box).position(box.position() + 3);
            if (entryVersion >= 2) {
              int entryId = entryVersion == 2
                  ? box.getShort() & 0xFFFF : box.getInt();
              box.getShort();
              int type2 = box.getInt();
              if (type2 == MIME_TYPE) {
                String[] s = new String[2];
                // Up to two NUL-terminated strings are read within the entry, and the second is
                // compared with the content type. For "ab\0" starting at p the scan stops at p +
                // 3, and since the last byte read is 0 the length is 2.
                int stringEnd = entryStart + (int) entrySize;
                for (int k = 0; k < 2 && box.position() < stringEnd; k++) {
                  int start = box.position();
                  while (box.position() < stringEnd && box.get() != 0) ;
                  int len = box.position() - start - (box.get(box.position() - 1) == 0 ? 1 : 0);
                  s[k] = new String(box.array(),
                      box.arrayOffset() + start,
                      Math.max(0, len));
                }
                String mime = s[1];
                if ("application/rdf+xml".equalsIgnoreCase(mime)) {
                  xmpId = entryId;
                }
              }
            }
          }
          ((Buffer) box).position(entryStart + (int) entrySize);
        }
      }
      ((Buffer) meta).position(boxStart + (int) size);
    }
    // The item-info and location boxes may come in either order, but both are required.
    if (xmpId < 0 || iloc == null) {
      return null;
    }


    int version = iloc.get() & 0xFF;
    ((Buffer) iloc).position(iloc.position() + 3);
    short flags = iloc.getShort();
    int x = flags & 0xFFFF;
    // Four 4-bit widths are packed in the field; 0x4400 gives offset and length sizes of 4 with no
    // base offset or index, so each extent takes 8 bytes.
    int offsetSize = (x >> 12) & 0xF;
    int lengthSize = (x >> 8) & 0xF;
    int baseOffsetSize = (x >> 4) & 0xF;
    int indexSize =
        version == 1 || version == 2
            ? flags & 0xF : 0;
    // Any width other than 0, 4 or 8 cannot be read, so null is returned.
    if (!isValidOffsetSize(offsetSize) ||
        !isValidOffsetSize(lengthSize) ||
        !isValidOffsetSize(baseOffsetSize) ||
        !isValidOffsetSize(indexSize)) {
      return null;
    }

    int perItemSize = indexSize + offsetSize + lengthSize;

    long itemCount =
        version < 2
            ? iloc.getShort() & 0xFFFFL : iloc.getInt() & 0xFFFFFFFFL;
    // Items are read in order; non-matching ones are skipped by jumping over their extents, which
    // the size check keeps inside the box.
    for (long j = 0; j < itemCount; j++) {
      int itemId =
          version < 2
              ? iloc.getShort() & 0xFFFF
              : iloc.getInt();
      int constructionMethod =
          version == 1 || version == 2
              ? iloc.getShort() & 0xF
              : 0;
      iloc.getShort();    // dataReferenceIndex
      long baseOffset = readOffset(baseOffsetSize, iloc);
      int extentCount = iloc.getShort() & 0xFFFF;
      if (extentCount * (long) perItemSize > iloc.remaining()) {
        return null;
      }
      if (itemId != xmpId) {
        ((Buffer) iloc).position(iloc.position() + extentCount * perItemSize);
        continue;
      }
      // Only construction method 0, where extents are file offsets, is accepted, with 1 to
      // MAX_ILOC_ENTRIES extents.
      if (constructionMethod != 0 || extentCount == 0 || extentCount > MAX_ILOC_ENTRIES) {
        return null;
      }
      long[] extentOffsets = new long[extentCount];
      long[] extentLengths = new long[extentCount];
      long length = 0;
      for (int k = 0; k < extentCount; k++) {
        readOffset(indexSize, iloc); // extentIndex
        extentOffsets[k] = readOffset(offsetSize, iloc) + baseOffset;
        extentLengths[k] = readOffset(lengthSize, iloc);
        // Each extent needs a non-negative start and a positive length ending within the file; an
        // extent at 900 in a 1,000-byte file can be at most 100 bytes.
        if (extentOffsets[k] < 0 || extentLengths[k] <= 0 || extentLengths[k] > fileLength - extentOffsets[k]) {
          return null;
        }
        length += extentLengths[k];
      }
      // The total is capped before the array is allocated, so the int casts below cannot truncate.
      if (length > MAX_XMP_SIZE) { // limit XMP size
        return null;
      }
      byte[] bytes = new byte[(int) length];
      int offset = 0;
      // Extents are concatenated in their listed order, each read at its own file offset.
      for (int k = 0; k < extentCount; k++) {
        f.seek(extentOffsets[k]);
        f.readFully(bytes, offset, (int) extentLengths[k]);
        offset += (int) extentLengths[k];
      }
      return new String(bytes, "UTF-8");
    }
    return null;
  }

  // Moves presentationTimeUs up to now plus a delay of 3 s (within a minute of videoOffset) or 5 s,
  // less 400 ms, plus up to 1.2 s scaled by the clamped fraction.
  public void extendPresentationTime(long now, double fraction) {
    long delay = now - videoOffset < 60000L ? 3000L : 5000L;
    // With now 100,000, videoOffset 50,000 and fraction 0.5, the delay is 3,000 and the deadline
    // 600 + 2,600 + 100,000 = 103,200; a fraction above 1 counts as 1 and below 0 as 0.
    long deadline = Math.round(Math.max(0.0, Math.min(1.0, fraction)) * 1200.0) + (delay + -400L) + now;
    presentationTimeUs = Math.max(presentationTimeUs, deadline);
  }
}
