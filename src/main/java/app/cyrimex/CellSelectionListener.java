package app.cyrimex;

/** Who a page table reports its cell-range selection to: the page's button-span handler. */
public interface CellSelectionListener {
}
