package com.dordefen.tensosdk.layers.data.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.dordefen.tensosdk.layers.data.app.model.SessionPersistentItem;
import com.dordefen.tensosdk.layers.data.dal.base.ContentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ids moved from each peer are kept per category in the Room database and read back per peer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TensoAppDbTest {

    private final List<TensoAppDb.ResultStatus> statuses = new ArrayList<>();
    private final Map<ContentType, Collection<String>> persisted = new HashMap<>();

    private final IDbOperationListener listener = new IDbOperationListener() {
        @Override public void onInsertResult(TensoAppDb.ResultStatus s, int code, List<Long> ids) { statuses.add(s); }
        @Override public void onUpdateResult(TensoAppDb.ResultStatus s, int code, List<Long> ids) { statuses.add(s); }
        @Override public void onDeleteResult(TensoAppDb.ResultStatus s, int code, List<Long> ids) { statuses.add(s); }
        @Override public void onQueryResult(TensoAppDb.ResultStatus s, int code, List<SessionPersistentItem> items) { statuses.add(s); }
        @Override public void onPersistentQueryResult(TensoAppDb.ResultStatus s, int code, Map<ContentType, ? extends Collection<String>> map) {
            statuses.add(s);
            persisted.putAll(map);
        }
    };

    private static SessionPersistentItem item(String peer, String id, ContentType type) {
        return new SessionPersistentItem(null, peer, id, type.getIntValue(), 1, -1);
    }

    @Test
    public void movedIdsAreStoredAndReadBackPerPeerAndCategory() {
        TensoAppDb db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TensoAppDb.class)
                .allowMainThreadQueries().build();

        db.insertSessionItems(new SessionPersistentItem[]{
                item("peer-1", "11", ContentType.sms), item("peer-1", "12", ContentType.sms),
                item("peer-1", "7", ContentType.photos), item("peer-1", "3", ContentType.calllogs),
                item("peer-2", "13", ContentType.sms)}, listener);
        db.updateItemStatus(2, 0L, "12", "peer-1", listener);
        db.fetchItemsByCategory("peer-1", Arrays.asList(ContentType.sms.getIntValue(), ContentType.photos.getIntValue()), listener);

        assertEquals(Arrays.asList(TensoAppDb.ResultStatus.Success, TensoAppDb.ResultStatus.Success,
                TensoAppDb.ResultStatus.Success), statuses);
        assertEquals(2, persisted.size());
        assertEquals(Arrays.asList("11", "12"), new ArrayList<>(persisted.get(ContentType.sms)));
        assertEquals(Arrays.asList("7"), new ArrayList<>(persisted.get(ContentType.photos)));
        db.close();
    }
}
