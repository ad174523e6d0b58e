package cloudimport;

/** The work done inside an import transaction; answers its result. */
public interface TransactionBody {
    Object inTransaction(ImportTransaction transaction) throws ImportException;
}
