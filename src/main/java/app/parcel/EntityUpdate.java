/*
 * Carries an entity id, an attribute id and a string value, and uses all three for equality and
 * hashing. It writes them as fields 2 to 4, which ParcelableCreators type 8 reads back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;
import util.StringFormatter;

public final class EntityUpdate extends AbstractParcelable {
    public static final Parcelable.Creator<EntityUpdate> CREATOR = new ParcelableCreators(8);

    /**
     * This is written with writeInt, so a negative byte is sign-extended on the way out, and the
     * type 8 branch reads it back with readByte.
     */
    public final byte entityId;

    public final byte attributeId;

    public final String value;

    public EntityUpdate(byte entityId, byte attributeId, String value) {
        this.entityId = entityId;
        this.attributeId = attributeId;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class must match exactly rather than pass an instanceof test, which makes no
        // difference here because the class is final.
        if (obj == null || EntityUpdate.class != obj.getClass()) {
            return false;
        }
        EntityUpdate entityUpdate = (EntityUpdate) obj;
        if (this.entityId != entityUpdate.entityId || this.attributeId != entityUpdate.attributeId) {
            return false;
        }
        // Both ids are compared first, so the string comparison only runs when both bytes already
        // match.
        return this.value.equals(entityUpdate.value);
    }

    @Override
    public final int hashCode() {
        // For example, entityId 1 and attributeId 2 give ((1 + 31) * 31 + 2) * 31 = 994 * 31 =
        // 30814, plus value.hashCode(). Because this uses the same three fields as equals, equal
        // objects get equal hashes.
        return this.value.hashCode() + ((((this.entityId + 31) * 31) + this.attributeId) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AmsEntityUpdateParcelable{, mEntityId=");
        builder.append((int) this.entityId);
        builder.append(", mAttributeId=");
        builder.append((int) this.attributeId);
        builder.append(", mValue='");
        return StringFormatter.concat(builder, this.value, "'}");
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.entityId);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.attributeId);
        ParcelWriter.writeString(parcel, 4, this.value);
        ParcelWriter.finishObject(parcel, start);
    }
}
