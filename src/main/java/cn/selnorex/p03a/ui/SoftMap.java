/*
 * A map that holds its values through soft references, so the garbage collector may reclaim a
 * value under memory pressure, and then the key reads as absent. put wraps the value in a
 * SoftValue registered with queue and stores it in temp. get first drains queue through clearsr,
 * then unwraps the value.
 */
package cn.selnorex.p03a.ui;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftMap<K, V> extends HashMap {
    private HashMap<K, SoftValue<K, V>> temp = new HashMap<K, SoftValue<K, V>>();
    private ReferenceQueue<V> queue = new ReferenceQueue<V>();

    @Override
    public V put(Object key, Object value) {
        SoftValue<K, V> sv = new SoftValue<>((K) key, (V)value, queue);
        temp.put((K) key, sv);
        // Always returns null, whatever value was stored under the key before.
        return null;
    }

    @Override
    public V get(Object key) {
        clearsr();
        SoftValue<K, V> softValue = temp.get(key);
        return softValue != null ? softValue.get() : null;
    }

    @Override
    public boolean containsKey(Object key) {
        // A key counts as present only while its value has not been reclaimed.
        Object value = get(key);
        return value != null;
    }

    // 清理数据
    private void clearsr() {
        SoftValue<K, V> softValue = (SoftValue<K, V>) queue.poll();
        while (softValue != null) {
            // The reference carries its key, since a cleared reference has no other link back to
            // its entry.
            Object key = softValue.key;
            // Only the entry this reference belongs to; a newer put of the key stays.
            if (temp.get(key) == softValue) {
                temp.remove(key);
            }
            softValue = (SoftValue<K, V>) queue.poll();
        }
    }

    private class SoftValue<K, V> extends SoftReference<V> {
        private Object key;

        public SoftValue(K key, V value, ReferenceQueue<? super V> q) {
            super(value, q);
            this.key = key;
        }
    }
}
