/*
 * Rebuilds thirteen parcelable classes from parcels and makes typed arrays for them, with the int
 * given at construction choosing the class in both methods. Each CREATOR shown here builds one
 * instance with a fixed number, so createFromParcel and newArray must map each number to the same
 * class. Every branch reads an object header that gives the end position, then loops: it reads an
 * int field header, takes the low 16 bits as the field id, and sends it to a typed ParcelReader
 * call or to skipField. Once the loop ends, checkEnd gets the end position and the collected
 * values go to the class's constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import w7.ParcelReader;

// Creates the parcelables of this package and their arrays; type selects the class.
public final class ParcelableCreators implements Parcelable.Creator {
    /**
     * Values 0 to 11 pick specific classes, and any other value, including 12 or a negative one,
     * falls to the ResponseHandler branch in both methods.
     */
    public final int type;

    public ParcelableCreators(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields may arrive in any order and any id may be missing. A missing field keeps its
        // starting 0, false or null, and a repeated id overwrites the earlier value.
        switch (type) {
            case 0: {
                // The value returned marks where this object's data ends, and every loop below
                // runs until the parcel position reaches it.
                int end = ParcelReader.readObjectHeader(parcel);
                int i = 0;
                PremiumState premiumState = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    // Casting to char keeps the low 16 bits as the field id, so a header int of
                    // 0x00050003 gives id 3. The whole int is still handed to the reader call.
                    char field = (char) readInt;
                    if (field == 2) {
                        i = ParcelReader.readInt(parcel, readInt);
                    } else if (field != 3) {
                        // Unknown ids are skipped rather than rejected, so a writer that adds
                        // fields does not break this reader.
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        premiumState = (PremiumState) ParcelReader.readParcelable(parcel, readInt, PremiumState.CREATOR);
                    }
                }
                // This runs after the position has reached or passed end, before any object is
                // built.
                ParcelReader.checkEnd(parcel, end);
                return new ChainBuilder(i, premiumState);
            }
            // Fields 2, 3 and 4 go to title, text and timestamp, but the constructor takes the
            // timestamp first. TitledTimestamp.writeToParcel writes these same ids.
            case 1: {
                int end = ParcelReader.readObjectHeader(parcel);
                long timestamp = 0;
                String title = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field == 2) {
                        title = ParcelReader.readString(parcel, readInt);
                    } else if (field == 3) {
                        text = ParcelReader.readString(parcel, readInt);
                    } else if (field != 4) {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        timestamp = ParcelReader.readLong(parcel, readInt);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new TitledTimestamp(timestamp, title, text);
            }
            // This is the reader for KeyedName: field 2 is the key and field 3 is the name.
            case 2: {
                int end = ParcelReader.readObjectHeader(parcel);
                int i = 0;
                String str = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field == 2) {
                        i = ParcelReader.readInt(parcel, readInt);
                    } else if (field != 3) {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        str = ParcelReader.readString(parcel, readInt);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new KeyedName(i, str);
            }
            // This is the reader for KeyedRecord: field 3 is rebuilt as a nested RecordPayload
            // through RecordPayload.CREATOR.
            case 3: {
                int end = ParcelReader.readObjectHeader(parcel);
                int i = 0;
                RecordPayload recordPayload = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field == 2) {
                        i = ParcelReader.readInt(parcel, readInt);
                    } else if (field != 3) {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        recordPayload = (RecordPayload) ParcelReader.readParcelable(parcel, readInt, RecordPayload.CREATOR);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new KeyedRecord(i, recordPayload);
            }
            // Only id 2 is read, which matches SingleInt writing just field 2, and any other id is
            // skipped.
            case 4: {
                int end = ParcelReader.readObjectHeader(parcel);
                int i = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if ((char) readInt != 2) {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        i = ParcelReader.readInt(parcel, readInt);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new SingleInt(i);
            }
            // Ids 1, 2 and 3 match ByteBlob's writer, and if field 3 is missing the array stays
            // null.
            case 5: {
                int end = ParcelReader.readObjectHeader(parcel);
                int i = 0;
                int second = 0;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field == 1) {
                        i = ParcelReader.readInt(parcel, readInt);
                    } else if (field == 2) {
                        second = ParcelReader.readInt(parcel, readInt);
                    } else if (field != 3) {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        bytes = ParcelReader.readByteArray(parcel, readInt);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new ByteBlob(i, second, bytes);
            }
            // Field 2 becomes RangeInts.start and field 3 becomes RangeInts.end, the order
            // RangeInts.writeToParcel uses.
            case 6: {
                int end = ParcelReader.readObjectHeader(parcel);
                int i = 0;
                int second = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field == 2) {
                        i = ParcelReader.readInt(parcel, readInt);
                    } else if (field != 3) {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        second = ParcelReader.readInt(parcel, readInt);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new RangeInts(i, second);
            }
            // Field 4 is rebuilt with TitledTimestamp.CREATOR, which is this class with type 1, so
            // a TimedList round-trips only when its entries are TitledTimestamp objects.
            case 7: {
                int end = ParcelReader.readObjectHeader(parcel);
                int i = 0;
                long timestamp = 0;
                ArrayList arrayList = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field == 2) {
                        i = ParcelReader.readInt(parcel, readInt);
                    } else if (field == 3) {
                        timestamp = ParcelReader.readLong(parcel, readInt);
                    } else if (field != 4) {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        // A missing field 4 leaves the list null rather than empty.
                        arrayList = ParcelReader.readTypedList(parcel, readInt, TitledTimestamp.CREATOR);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new TimedList(i, timestamp, arrayList);
            }
            // Both ids are read with readByte, although EntityUpdate writes them with writeInt. A
            // missing field 4 leaves the value null.
            case 8: {
                int end = ParcelReader.readObjectHeader(parcel);
                byte entityId = 0;
                byte attributeId = 0;
                String str = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field == 2) {
                        entityId = ParcelReader.readByte(parcel, readInt);
                    } else if (field == 3) {
                        attributeId = ParcelReader.readByte(parcel, readInt);
                    } else if (field != 4) {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        str = ParcelReader.readString(parcel, readInt);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new EntityUpdate(entityId, attributeId, str);
            }
            // Ids 2 to 13 are read, but the constructor takes bytes 9 to 12 after string8 and
            // string13 last, so argument order is not field order. When adding a field, keep the
            // case and the argument list in step. A parcel holding only field 13 yields 0, six
            // nulls and four zero bytes, and only the last argument is set.
            case 9: {
                int end = ParcelReader.readObjectHeader(parcel);
                int i = 0;
                byte byte9 = 0;
                String string3 = null;
                byte byte10 = 0;
                byte byte11 = 0;
                byte byte12 = 0;
                String string4 = null;
                String string5 = null;
                String string6 = null;
                String string7 = null;
                String string8 = null;
                String string13 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:  i = ParcelReader.readInt(parcel, readInt);              break;
                        case 3:  string3 = ParcelReader.readString(parcel, readInt);     break;
                        case 4:  string4 = ParcelReader.readString(parcel, readInt);     break;
                        case 5:  string5 = ParcelReader.readString(parcel, readInt);     break;
                        case 6:  string6 = ParcelReader.readString(parcel, readInt);     break;
                        case 7:  string7 = ParcelReader.readString(parcel, readInt);     break;
                        case 8:  string8 = ParcelReader.readString(parcel, readInt);     break;
                        case 9:  byte9 = ParcelReader.readByte(parcel, readInt);         break;
                        case 10: byte10 = ParcelReader.readByte(parcel, readInt);        break;
                        case 11: byte11 = ParcelReader.readByte(parcel, readInt);        break;
                        case 12: byte12 = ParcelReader.readByte(parcel, readInt);        break;
                        case 13: string13 = ParcelReader.readString(parcel, readInt);    break;
                        default: ParcelReader.skipField(parcel, readInt);                break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new ColorScheme(i, string3, string4, string5, string6, string7, string8, byte9, byte10, byte11, byte12, string13);
            }
            // This branch has no int field. Field 6 goes into a boxed Float, so an absent value
            // stays null rather than 0. Field 7 is a nested ResponseHandler.
            case 10: {
                int end = ParcelReader.readObjectHeader(parcel);
                String string1 = null;
                String string2 = null;
                ResultValue resultValue = null;
                String string4 = null;
                String string5 = null;
                Float float6 = null;
                ResponseHandler responseHandler = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1: string1 = ParcelReader.readString(parcel, readInt);                                                   break;
                        case 2: string2 = ParcelReader.readString(parcel, readInt);                                                   break;
                        case 3: resultValue = (ResultValue) ParcelReader.readParcelable(parcel, readInt, ResultValue.CREATOR);        break;
                        case 4: string4 = ParcelReader.readString(parcel, readInt);                                                   break;
                        case 5: string5 = ParcelReader.readString(parcel, readInt);                                                   break;
                        case 6: float6 = ParcelReader.readFloat(parcel, readInt);                                                     break;
                        case 7: responseHandler = (ResponseHandler) ParcelReader.readParcelable(parcel, readInt, ResponseHandler.CREATOR); break;
                        default: ParcelReader.skipField(parcel, readInt);                                                             break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new ConversationInfo(string1, string2, resultValue, string4, string5, float6, responseHandler);
            }
            // Field 1 is an int, field 2 is a typed list rebuilt with ConversationInfo.CREATOR,
            // and field 3 is a nested ResultValue.
            case 11: {
                int end = ParcelReader.readObjectHeader(parcel);
                int i = 0;
                ArrayList arrayList = null;
                ResultValue resultValue = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field == 1) {
                        i = ParcelReader.readInt(parcel, readInt);
                    } else if (field == 2) {
                        arrayList = ParcelReader.readTypedList(parcel, readInt, ConversationInfo.CREATOR);
                    } else if (field != 3) {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        resultValue = (ResultValue) ParcelReader.readParcelable(parcel, readInt, ResultValue.CREATOR);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new ChatFragment(i, arrayList, resultValue);
            }
            // This covers type 12 and any unlisted value. Id 1 is a boolean and id 2 is an untyped
            // list read with readList, and the constructor takes the list before the flag.
            default: {
                int end = ParcelReader.readObjectHeader(parcel);
                boolean flag = false;
                ArrayList arrayList = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field == 1) {
                        flag = ParcelReader.readBoolean(parcel, readInt);
                    } else if (field != 2) {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        arrayList = ParcelReader.readList(parcel, readInt);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new ResponseHandler(arrayList, flag);
            }
        }
    }

    /**
     * Returns an array of the class that createFromParcel builds for the same type, so type 7
     * gives a TimedList[size]. A negative size throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0: return new ChainBuilder[size];
            case 1: return new TitledTimestamp[size];
            case 2: return new KeyedName[size];
            case 3: return new KeyedRecord[size];
            case 4: return new SingleInt[size];
            case 5: return new ByteBlob[size];
            case 6: return new RangeInts[size];
            case 7: return new TimedList[size];
            case 8: return new EntityUpdate[size];
            case 9: return new ColorScheme[size];
            case 10: return new ConversationInfo[size];
            case 11: return new ChatFragment[size];
            // This mirrors the default branch of createFromParcel, so any type without its own
            // case still gets ResponseHandler objects in both methods.
            default: return new ResponseHandler[size];
        }
    }
}
