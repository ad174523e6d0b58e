/*
 * One class serves several unrelated roles, and each constructor decides what the fields pool,
 * slots, total and count mean; a method works only on an instance built for its role. The
 * no-argument constructor makes a growable ring buffer of timestamped values. The int[]
 * constructor builds canonical Huffman tables that decodeSymbol reads. The (maxSize, kind)
 * constructor with any kind but 8 makes a string-keyed LRU cache, whose put, remove and trimToSize
 * keep a size total and a prefix group index in step. Other constructors feed applyTypeface and
 * the purchase callbacks.
 */
package app.websocket;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.dispatch3.RecordingTask;

import app.autolink.Patterns;
import app.autolink.ProApi;
import app.autolink.Purchase;
import app.autolink.PurchaseToken;
import app.autolink.ResultCallback4;
import app.autolink.ServiceException;

import app.callbacks.CallbackAdapter;
import app.pool.PooledObject;
import app.widget.TextStyleHelper;
import app.widget.TypefaceFactory;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.support.Checks;

public class LruCache implements ResultCallback4 {
   public Object pool;
   public int count;
   public int total;
   public Object slots;

   public LruCache(Object pool, int total, Object slots, int count) {
      this.pool = pool;
      this.total = total;
      this.slots = slots;
      this.count = count;
   }

   /**
    * Kind 8 only allocates a PooledObject array of maxSize without checking it; any other kind
    * builds the LRU cache and requires maxSize > 0.
    */
   public LruCache(int maxSize, int kind) {
      switch (kind) {
         case 8:
            this.pool = new PooledObject[maxSize];
            this.count = 0;
            return;
         default:
            if (maxSize <= 0) {
               throw new IllegalArgumentException("maxSize <= 0");
            }
            this.count = maxSize;
            // Access order (third argument true) makes iteration run from least to most recently
            // used, so trimToSize evicts the oldest entries first.
            this.pool = new LinkedHashMap<>(0, 0.75F, true);
            this.slots = new LinkedHashMap<>();
            return;
      }
   }

   public LruCache() {
      this.pool = new long[10];
      this.slots = new Object[10];
   }

   /**
    * Doubles capacity only when full, unwrapping so the head lands at index 0. Example: capacity
    * 10, head 7 copies slots 7-9 to 0-2 and 0-6 to 3-9, then sets head to 0.
    */
   public void grow() {
      int size = ((Object[])this.slots).length;
      if (this.count >= size) {
         int newSize = size * 2;
         long[] newTimes = new long[newSize];
         Object[] newValues = new Object[newSize];
         int beforeWrap = size - this.total;
         System.arraycopy(this.pool, this.total, newTimes, 0, beforeWrap);
         System.arraycopy(this.slots, this.total, newValues, 0, beforeWrap);
         if (this.total > 0) {
            System.arraycopy(this.pool, 0, newTimes, beforeWrap, this.total);
            System.arraycopy(this.slots, 0, newValues, beforeWrap, this.total);
         }

         this.pool = newTimes;
         this.slots = newValues;
         this.total = 0;
      }
   }

   /**
    * Callers must ensure the buffer is not empty; poll checks this and returns null instead.
    * Nulling the slot drops the buffer's reference to the value.
    */
   public Object removeHead() {
      Checks.checkState(this.count > 0);
      Object[] values = (Object[])this.slots;
      int head = this.total;
      Object value = values[head];
      values[head] = null;
      this.total = (head + 1) % values.length;
      --this.count;
      return value;
   }

   public synchronized int size() {
      return this.count;
   }

   public synchronized Object poll() {
      return this.count == 0 ? null : this.removeHead();
   }

   public synchronized void clear() {
      this.total = 0;
      this.count = 0;
      Arrays.fill((Object[])this.slots, (Object)null);
   }

   /**
    * Timestamps must strictly increase: one not after the newest entry discards the whole buffer
    * first, leaving only this entry.
    */
   public synchronized void addTimed(Object value, long timestamp) {
      if (this.count > 0) {
         int newestIndex = (this.total + this.count - 1) % ((Object[])this.slots).length;
         long newestTimestamp = ((long[])this.pool)[newestIndex];
         if (timestamp <= newestTimestamp) {
            this.clear();
         }
      }

      this.grow();
      int index = (this.total + this.count) % ((Object[])this.slots).length;
      ((long[])this.pool)[index] = timestamp;
      ((Object[])this.slots)[index] = value;
      ++this.count;
   }

   public synchronized Object pollExpired(long before) {
      Object latest = null;

      // Removes head entries while their timestamp is at or before 'before', judged by the sign of
      // the difference, and returns the last removed (newest expired) value, or null if none
      // expired.
      while(this.count > 0 && before - ((long[])this.pool)[this.total] >= 0L) {
         latest = this.removeHead();
      }

      return latest;
   }

   public LruCache(String tableName, byte[] tableData, int rootBits, int maxCodeLength) {
      this.total = rootBits;
      this.pool = tableName;
      this.slots = tableData;
      this.count = maxCodeLength;
   }

   /**
    * Tries lengths from shortest to longest; where limits[i] >= 0 it reads i bits at cursor
    * index[0] and accepts the code if it does not exceed that length's largest code, advancing the
    * cursor by i. Example with codes 0, 10, 110, 111: bits 110 fail at length 1 (1 > 0) and 2 (3 >
    * 2) and match at 3 (6 <= 7).
    */
   public int decodeSymbol(TimedGate source, int[] index) throws DecodeException {
      int i = this.total;

      while(i <= this.count) {
         int l = ((int[])this.pool)[i];
         if (l >= 0) {
            int code = 0;

            // The first bit read is the most significant one.
            for(int j = i - 1, weight = 1; j >= 0; --j, weight *= 2) {
               if (source.getBit(index[0] + j)) {
                  code += weight;
               }
            }

            if (l >= code) {
               int symbol = ((int[])this.slots)[code];
               index[0] += i;
               return symbol;
            }
         }

         ++i;
      }

      // No length matched up to the longest; the unchanged cursor is reported.
      String errorMessage = String.format("[%s] Bad code at the bit index '%d'.", this.getClass().getSimpleName(), index[0]);
      throw new DecodeException(errorMessage, 0);
   }

   // Builds canonical Huffman decoding tables from the code lengths.
   public LruCache(int[] codeLengths) {
      SecureRandom rnd = MessageRecord.secureRandom;
      int i = Integer.MAX_VALUE;

      int j;
      for(j = 0; j < codeLengths.length; ++j) {
         int l = codeLengths[j];
         if (l < i) {
            i = l;
         }
      }

      // A zero length (unused symbol) would make the minimum 0, so decoding starts at length 1 at
      // least.
      this.total = Math.max(i, 1);
      i = Integer.MIN_VALUE;

      for(j = 0; j < codeLengths.length; ++j) {
         int l = codeLengths[j];
         if (i < l) {
            i = l;
         }
      }

      this.count = i;
      int[] c = new int[this.count + 1];

      for(j = 0; j < codeLengths.length; ++j) {
         ++c[codeLengths[j]];
      }

      int[] limits = new int[this.count + 1];

      for(i = 0; i < limits.length; ++i) {
         limits[i] = -1;
      }

      // Unused zero-length symbols are dropped from the per-length counts before codes are
      // assigned.
      c[0] = 0;
      int[] codes = new int[limits.length];
      i = 0;
      int length = 0;

      for(j = 1; j < c.length; ++j) {
         // Evaluated as (start + count of length j-1) << 1; limits[j] is the last code of length
         // j. Lengths {2,1,3,3} give starts 0, 2, 6 and limits 0, 2, 7.
         i = i + c[j - 1] << 1;
         codes[j] = i;
         length = i + c[j] - 1;
         limits[j] = length;
      }

      this.pool = limits;
      Object[] result = new Object[]{codes, length};
      int[] nextCodes = (int[])result[0];
      length = (Integer)result[1];

      // table is indexed directly by code value, so it needs the largest code plus one entries;
      // nextCodes is codes itself, advanced as symbols are placed.
      int[] table = new int[length + 1];

      for(i = 0; i < codeLengths.length; ++i) {
         j = codeLengths[i];
         if (j != 0) {
            // Symbols take consecutive codes of their length in symbol order: lengths {2,1,3,3}
            // give table[2]=0, table[0]=1, table[6]=2, table[7]=3.
            table[nextCodes[j]++] = i;
         }
      }

      this.slots = table;
   }

   /**
    * Evicts from least recently used until total is at most maxSize, skipping the idtag key so a
    * just-put entry survives even if total stays above the limit. Each eviction lowers total,
    * prunes the group index and calls entryRemoved while holding the lock.
    */
   public void trimToSize(int maxSize, String idtag) {
      synchronized(this) {
         Iterator i = ((LinkedHashMap)this.pool).entrySet().iterator();

         while(i.hasNext() && this.total > maxSize && !((LinkedHashMap)this.pool).isEmpty()) {
            Map.Entry toEvict = (Map.Entry)i.next();
            String key = (String)toEvict.getKey();
            if (idtag == null || !idtag.equals(key)) {
               Object value = toEvict.getValue();
               this.total -= this.safeSizeOf(value, key);
               i.remove();
               // A key like room@42 files suffix 42 under prefix room; keys without @ are not
               // grouped.
               String[] parts = key.split("@");
               if (parts.length > 1) {
                  ArrayList group = (ArrayList)((LinkedHashMap)this.slots).get(parts[0]);
                  if (group != null) {
                     group.remove(parts[1]);
                     if (group.isEmpty()) {
                        ((LinkedHashMap)this.slots).remove(parts[0]);
                     }
                  }
               }

               this.entryRemoved(key, value, (Object)null);
            }
         }

      }
   }

   /**
    * Subclass hook after a removal or replacement, receiving the new value or null.
    */
   public void entryRemoved(String key, Object oldValue, Object newValue) {
   }

   /**
    * With the access-ordered map this lookup also marks the entry most recently used.
    */
   public Object get(String key) {
      if (key == null) {
         throw new NullPointerException("key == null");
      } else {
         synchronized(this) {
            Object value = ((LinkedHashMap)this.pool).get(key);
            if (value == null) {
               return null;
            } else {
               return value;
            }
         }
      }
   }

   /**
    * Reinserting moves the key to the most recent end without changing total; a missing key stays
    * absent.
    */
   public void refresh(String key) {
      synchronized(this) {
         LinkedHashMap map = (LinkedHashMap)this.pool;
         Object value = map.remove(key);
         if (value != null) {
            map.put(key, value);
         }
      }
   }

   /**
    * On API 28 and above, unless total is -1, the typeface is rebuilt from total and the 2 bit of
    * count. It is applied only while fontPending is set and the weakly held TextView still exists:
    * attached views get it through a posted task, detached ones directly.
    */
   public void applyTypeface(Typeface tf) {
      if (Build.VERSION.SDK_INT >= 28 && this.total != -1) {
         boolean italic = (this.count & 2) != 0;
         tf = TypefaceFactory.create(tf, this.total, italic);
      }

      TextStyleHelper holder = (TextStyleHelper)this.slots;
      Reference ref = (WeakReference)this.pool;
      if (holder.fontPending) {
         holder.typeface = tf;
         TextView textView = (TextView)ref.get();
         if (textView != null) {
            if (textView.isAttachedToWindow()) {
               int style = holder.style;
               textView.post(new androidx.activity.e_2(textView, tf, style, 4));
            } else {
               textView.setTypeface(tf, holder.style);
            }

         }

      }
   }

   public void notifyOnMainThread() {
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(new RecordingTask(this, 25));
   }

   /**
    * Size is added for the new value and subtracted for a replaced one, and the suffix joins its
    * group once. entryRemoved runs outside the lock. Example with unit sizes and count 2: a third
    * distinct key raises total to 3 and evicts the least recently used other entry.
    */
   public Object put(String key, Object value) {
      if (key != null && value != null) {
         Object previous;
         synchronized(this) {
            this.total += this.safeSizeOf(value, key);
            previous = ((LinkedHashMap)this.pool).put(key, value);
            if (previous != null) {
               this.total -= this.safeSizeOf(previous, key);
            }
         }

         // The group index is updated under the lock.
         synchronized(this) {
            String[] parts = key.split("@");
            if (parts.length > 1) {
               ArrayList group = (ArrayList)((LinkedHashMap)this.slots).get(parts[0]);
               if (group == null) {
                  group = new ArrayList();
                  ((LinkedHashMap)this.slots).put(parts[0], group);
               }

               if (!group.contains(parts[1])) {
                  group.add(parts[1]);
               }
            }
         }

         if (previous != null) {
            this.entryRemoved(key, previous, value);
         }

         this.trimToSize(this.count, key);
         return previous;
      } else {
         throw new NullPointerException("key == null || value == null");
      }
   }

   /**
    * A missing key changes nothing; otherwise total and the group index shrink and entryRemoved
    * gets null as the new value.
    */
   public void remove(String key) {
      if (key == null) {
         throw new NullPointerException("key == null");
      } else {
         Object previous;
         synchronized(this) {
            previous = ((LinkedHashMap)this.pool).remove(key);
            if (previous != null) {
               this.total -= this.safeSizeOf(previous, key);
            }
         }

         if (previous != null) {
            synchronized(this) {
               String[] parts = key.split("@");
               if (parts.length > 1) {
                  ArrayList group = (ArrayList)((LinkedHashMap)this.slots).get(parts[0]);
                  if (group != null) {
                     group.remove(parts[1]);
                     if (group.isEmpty()) {
                        ((LinkedHashMap)this.slots).remove(parts[0]);
                     }
                  }
               }
            }

            this.entryRemoved(key, previous, (Object)null);
         }

      }
   }

   /**
    * A negative sizeOf result throws before it can reach total.
    */
   public int safeSizeOf(Object value, String key) {
      int result = this.sizeOf(value);
      if (result < 0) {
         throw new IllegalStateException("Negative size: " + key + "=" + value);
      } else {
         return result;
      }
   }

   /**
    * Every entry counts 1 unless overridden, so total counts entries and count caps their number.
    */
   public int sizeOf(Object value) {
      return 1;
   }

   public LruCache(int flags) {
   }

   public LruCache(int total, String pool, int count, Integer slots) {
      this.total = total;
      this.pool = pool;
      // count is clamped at zero.
      this.count = Math.max(0, count);
      this.slots = slots;
   }

   @Override
   public void onSuccess(Object value) {
      // Collects the purchases whose status for token.product is 4, then passes the full list,
      // that subset and total to ProApi.processPurchases.
      PurchaseToken token = (PurchaseToken)value;
      ArrayList<Purchase> claimedPurchases = new ArrayList<>();
      ArrayList<Purchase> purchases = (ArrayList<Purchase>) this.pool;
      Iterator iterator = purchases.iterator();
      while (iterator.hasNext()) {
         Purchase purchase = (Purchase) iterator.next();
         int status = Patterns.statusOf(purchase, token.product);
         if (status == 4) {
            claimedPurchases.add(purchase);
         }
      }

      ProApi.processPurchases(this.total, token, purchases, false, new CallbackAdapter(this, claimedPurchases, false, 22));
   }

   @Override
   public void onError2(ServiceException error) {
      // count + 1 is passed without being stored, so this instance's count is unchanged.
      ProApi.scheduleNextCheck((List)this.slots, this.count + 1, (ArrayList)this.pool);
   }
}
