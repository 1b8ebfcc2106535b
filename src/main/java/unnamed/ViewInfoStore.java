package unnamed;

import static unnamed.ViewInfoStore.InfoRecord.FLAG_APPEAR;
import static unnamed.ViewInfoStore.InfoRecord.FLAG_APPEAR_AND_DISAPPEAR;
import static unnamed.ViewInfoStore.InfoRecord.FLAG_APPEAR_PRE_AND_POST;
import static unnamed.ViewInfoStore.InfoRecord.FLAG_DISAPPEAR;
import static unnamed.ViewInfoStore.InfoRecord.FLAG_POST;
import static unnamed.ViewInfoStore.InfoRecord.FLAG_PRE;
import static unnamed.ViewInfoStore.InfoRecord.FLAG_PRE_AND_POST;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.Pools;
import android.support.v7.widget.RecyclerView.ItemAnimator.ItemHolderInfo;
import android.support.v7.widget.RecyclerView.ViewHolder;

/**
 * Tracks per-holder animation info between layout passes and maps stable ids to holders; process()
 * delivers the collected info to a callback and empties infoMap.
 */
public class ViewInfoStore {

    /**
     * View Holder 的信息仓库 <ViewHolder, InfoRecord>
     */
    @VisibleForTesting
    final ArrayMap<ViewHolder, InfoRecord> infoMap = new ArrayMap<ViewHolder, InfoRecord>();

    /**
     * 按 id 存储的 View holders
     */
    @VisibleForTesting
    final LongSparseArray<ViewHolder> holderIds = new LongSparseArray<ViewHolder>();

    /**
     * ViewInfoStore 里的数据记录类，包含了 View 的信息
     */
    static class InfoRecord {

        /**
         * 标志位，决定了在 process 阶段执行的回调
         */
        static final int FLAG_DISAPPEAR = 0x1;
        /**
         * Single bits that can be ORed together: DISAPPEAR 0x1, APPEAR 0x2, PRE 0x4, POST 0x8.
         */
        static final int FLAG_APPEAR = 0x2;
        static final int FLAG_PRE = 0x4;
        static final int FLAG_POST = 0x8;
        static final int FLAG_APPEAR_AND_DISAPPEAR = 0x3;  // = (appear + disappear)
        static final int FLAG_PRE_AND_POST = 0xC;  // = (pre + post)
        static final int FLAG_APPEAR_PRE_AND_POST = 0xE;  // = (appear + pre + post)

        /**
         * 标记以上的标志位
         */
        int flags;

        /**
         * 记录 pre layout 的信息
         */
        @Nullable
        ItemHolderInfo preInfo;

        /**
         * 记录 post layout 的信息
         */
        @Nullable
        ItemHolderInfo postInfo;

        /**
         * InfoRecord 对象池
         */
        static Pools.Pool<InfoRecord> recycledPool = new Pools.SimplePool<InfoRecord>(20);

        private InfoRecord() {
        }

        /**
         * Reuses a pooled record when one is available, otherwise allocates; a reused record
         * always arrives with flags 0 and both infos null.
         */
        static InfoRecord obtain() {
            InfoRecord record = recycledPool.acquire();
            return record == null ? new InfoRecord() : record;
        }

        /**
         * Fields are reset before release so a pooled record holds no info objects and starts
         * clean when reused. The pool keeps at most 20 records and drops the rest. Callers remove
         * the record from infoMap before recycling it.
         */
        static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            recycledPool.release(record);
        }

        /**
         * Empties the static pool so the pooled records can be collected; the loop body is
         * intentionally empty.
         */
        static void drainPool() {
            //noinspection StatementWithEmptyBody
            while (recycledPool.acquire() != null) ;
        }
    }


    /**
     * 清理所有数据
     */
    public void clear() {
        // Records are dropped here, not returned to the pool.
        infoMap.clear();
        holderIds.clear();
    }

    /**
     * 往 ViewInfoStore 添加 pre Item animation info.
     * 会和 {@link #addPostInfo(ViewHolder, ItemHolderInfo)} 一起使用
     */
    public void addPreInfo(ViewHolder holder, ItemHolderInfo info) {
        // Creates the record on first use; a second call for the same holder overwrites preInfo.
        InfoRecord record = infoMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(holder, record);
        }
        record.preInfo = info;
        record.flags |= FLAG_PRE;
    }

    /**
     * 是否被标记为消失
     */
    public boolean isDisappearing(ViewHolder holder) {
        final InfoRecord record = infoMap.get(holder);
        return record != null && (record.flags & FLAG_DISAPPEAR) != 0;
    }

    /**
     * 返回给定 view holder 的 pre layout 信息
     * 返回 null 表示没有该 View 的 pre layout 信息
     */
    @Nullable
    public ItemHolderInfo popPreInfo(ViewHolder holder) {
        return popFromLayoutStep(holder, FLAG_PRE);
    }

    /**
     * 返回给定 view holder 的 post layout 信息
     * 返回 null 表示没有该 View 的 post layout 信息
     */
    @Nullable
    public ItemHolderInfo popPostInfo(ViewHolder holder) {
        return popFromLayoutStep(holder, FLAG_POST);
    }

    /**
     * 根据标志取出 view holder 的信息并清除该标志
     */
    @Nullable
    private ItemHolderInfo popFromLayoutStep(ViewHolder holder, int flag) {
        // Looking up the index once lets valueAt and removeAt reuse it without a second search.
        int index = infoMap.indexOfKey(holder);
        if (index < 0) {
            return null;
        }
        final InfoRecord record = infoMap.valueAt(index);
        // The flag must be FLAG_PRE or FLAG_POST. A missing record or a cleared bit returns null.
        if (record != null && (record.flags & flag) != 0) {
            record.flags &= ~flag;
            final ItemHolderInfo info;
            if (flag == FLAG_PRE) {
                info = record.preInfo;
            } else if (flag == FLAG_POST) {
                info = record.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // 如果没有剩余的 PRE/POST 标志，该 view holder 就从 table 里移除了
            if ((record.flags & (FLAG_PRE | FLAG_POST)) == 0) {
                infoMap.removeAt(index);
                InfoRecord.recycle(record);
            }
            return info;
        }
        return null;
    }

    /**
     * 记录在 pre layout 中出现的 view holder 的信息
     */
    public void addKeptInfo(ViewHolder holder, ItemHolderInfo info) {
        // Sets APPEAR without PRE, so hasPreInfo() stays false and popPreInfo() returns null. If
        // POST is added later (0xA), process() reports onAppeared with this preInfo.
        InfoRecord record = infoMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(holder, record);
        }
        record.flags |= FLAG_APPEAR;
        record.preInfo = info;
    }

    /**
     * 该 view holder 是否有记录的 pre info
     */
    public boolean hasPreInfo(ViewHolder holder) {
        InfoRecord record = infoMap.get(holder);
        return record != null && (record.flags & FLAG_PRE) != 0;
    }

    /**
     * 根据 id 获取该 view holder
     */
    public ViewHolder getHolderById(long id) {
        // Returns null when no holder is stored under the id.
        return holderIds.get(id);
    }

    /**
     * 根据 id 存储 View Holder
     */
    public void putHolderById(long id, ViewHolder holder) {
        // Replaces any holder already stored under the same id.
        holderIds.put(id, holder);
    }

    /**
     * 往 ViewInfoStore 中添加 View holder 的 post layout info.
     */
    public void addPostInfo(ViewHolder holder, ItemHolderInfo info) {
        InfoRecord record = infoMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= FLAG_POST;
    }

    /**
     * 标记这个 view holder 即将消失
     */
    public void markDisappearing(ViewHolder holder) {
        // May create a record that has no info, only the DISAPPEAR bit.
        InfoRecord record = infoMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(holder, record);
        }
        record.flags |= FLAG_DISAPPEAR;
    }

    /**
     * 取消 disappearing flag
     */
    public void unmarkDisappearing(ViewHolder holder) {
        // Does nothing when there is no record. A record left with flags 0 stays in the map until
        // process() or removeHolder().
        InfoRecord record = infoMap.get(holder);
        if (record != null) {
            record.flags &= ~FLAG_DISAPPEAR;
        }
    }

    /**
     * 移除该 view holder 的所有记录
     */
    public void removeHolder(ViewHolder holder) {
        // Identity scan over all ids; it stops at the first match, so each holder is expected
        // under at most one id.
        for (int i = holderIds.size() - 1; i >= 0; i--) {
            if (holder == holderIds.valueAt(i)) {
                holderIds.removeAt(i);
                break;
            }
        }

        //可能包含
        InfoRecord record = infoMap.remove(holder);
        if (record != null) {
            InfoRecord.recycle(record);
        }
    }


    /**
     * ViewInfoStore 的处理工作：根据每条记录的标志位调用对应的回调，然后回收该记录
     */
    public void process(ProcessCallback callback) {
        // The loop runs backwards because removeAt shifts later entries; infoMap is empty
        // afterwards. Branch order matters. APPEAR|DISAPPEAR is tested before DISAPPEAR. DISAPPEAR
        // beats PRE/POST. 0xE is tested before 0xC, which it contains: 0xE gives onAppeared and
        // 0xC gives onPersistent.
        for (int index = infoMap.size() - 1; index >= 0; index--) {
            final ViewHolder viewHolder = infoMap.keyAt(index);
            final InfoRecord record = infoMap.removeAt(index);
            if ((record.flags & FLAG_APPEAR_AND_DISAPPEAR) == FLAG_APPEAR_AND_DISAPPEAR) {
                // Appeared then disappeared. Not useful for animations.
                callback.onRemoved(viewHolder);
            } else if ((record.flags & FLAG_DISAPPEAR) != 0) {
                // Set as "disappeared" by the LayoutManager (addDisappearingView)
                if (record.preInfo == null) {
                    // similar to appear disappear but happened between different layout passes.
                    // this can happen when the layout manager is using auto-measure
                    callback.onRemoved(viewHolder);
                } else {
                    // Only reached with a non-null preInfo, which keeps onDisappeared's @NonNull
                    // contract.
                    callback.onDisappeared(viewHolder, record.preInfo, record.postInfo);
                }
            } else if ((record.flags & FLAG_APPEAR_PRE_AND_POST) == FLAG_APPEAR_PRE_AND_POST) {
                // 在 pre layout 中出现，并且有 pre 和 post 信息
                callback.onAppeared(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & FLAG_PRE_AND_POST) == FLAG_PRE_AND_POST) {
                // 在两次布局里一直显示
                callback.onPersistent(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & FLAG_PRE) != 0) {
                // 只有 pre layout 信息
                callback.onDisappeared(viewHolder, record.preInfo, null);
            } else if ((record.flags & FLAG_POST) != 0) {
                // 只出现在 post 布局
                callback.onAppeared(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & FLAG_APPEAR) != 0) {
                // 不需要回调
            }
            InfoRecord.recycle(record);
        }
    }


    /**
     * Only clears the disappearing mark; any pre or post info stays.
     */
    public void onViewDetached(ViewHolder viewHolder) {
        unmarkDisappearing(viewHolder);
    }

    /**
     * The pool is static, so this affects every ViewInfoStore instance.
     */
    public void clearPool() {
        InfoRecord.drainPool();
    }


    /**
     * ViewInfoStore 使用的回调
     */
    public interface ProcessCallback {

        /**
         * preInfo is null for a record that has only POST and no kept info.
         */
        void onAppeared(ViewHolder viewHolder, @Nullable ItemHolderInfo preInfo,
                        ItemHolderInfo postInfo);

        /**
         * postInfo is null for records that had only pre-layout info.
         */
        void onDisappeared(ViewHolder viewHolder, @NonNull ItemHolderInfo preInfo,
                           @Nullable ItemHolderInfo postInfo);

        void onRemoved(ViewHolder viewHolder);

        void onPersistent(ViewHolder viewHolder, @NonNull ItemHolderInfo preInfo,
                          @NonNull ItemHolderInfo postInfo);
    }
}
