/*
 * Holds the values one contact row displays, fixed at construction, with value equality over all
 * six fields so ContactRowRenderer.areContentsSame can tell when a row's content changed.
 */
package app.tasks2;

import app.folders.DialogEntry;

import java.util.Objects;

/**
 * Immutable content of one contact row shown by {@link ContactRowRenderer}.
 */
public final class ContactItemData {
    public final DialogEntry contact;
    public final String subtitle;
    public final String date;
    public final boolean highlighted;
    public final String header;
    public final String detail;

    public ContactItemData(DialogEntry contact, String subtitle,
                           String date, boolean highlighted, String header, String detail) {
        this.contact = contact;
        this.subtitle = subtitle;
        this.date = date;
        this.highlighted = highlighted;
        this.header = header;
        this.detail = detail;
    }

    /**
     * Two items are equal when the highlighted flag matches and each object field is equal or both
     * null; contact is compared with its own equals, whatever that defines.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ContactItemData)) return false;
        ContactItemData o = (ContactItemData) other;
        return highlighted == o.highlighted
                && Objects.equals(contact, o.contact)
                && Objects.equals(subtitle, o.subtitle)
                && Objects.equals(date, o.date)
                && Objects.equals(header, o.header)
                && Objects.equals(detail, o.detail);
    }

    @Override
    public final int hashCode() {
        // Hashes the same six fields that equals compares, so equal items always hash alike.
        return Objects.hash(contact, subtitle, date, highlighted, header, detail);
    }
}
