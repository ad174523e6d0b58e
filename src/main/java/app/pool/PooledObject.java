package app.pool;

/** An instance kept in a fixed-size object pool (LruCache kind 8) for reuse. */
public interface PooledObject {
}
