package app.bratavio;

/** Owns a sheet whose list is refreshed when its data changes. */
public class SheetHost {
    /** A list that can rebuild its rows. */
    public interface SheetList {
        void refresh();
    }

    public SheetList sheetList;
}
