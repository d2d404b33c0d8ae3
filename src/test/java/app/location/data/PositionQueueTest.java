/*
 * Runs the Room database behind the position queue under Robolectric, opening it by name each time
 * so that a second open sees rows written before a close. One test fills the send queue, closes
 * and reopens the database, then drains the queue newest first through get-latest and delete. The
 * other inserts an own position, updates it by the returned id and reads the latest one back.
 */
package app.location.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.room.Room;

import com.brimevex.gps.dao.AppDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PositionQueueTest {

    /**
     * Every call builds a new handle on the same named database file. Main-thread queries are
     * allowed because the tests call the DAO directly on the test thread.
     */
    private AppDb open() {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDb.class, "sendposition").allowMainThreadQueries().build();
    }

    @Test
    public void queuedPositionsSurviveReopeningAndLeaveNewestFirst() {
        AppDb db = open();
        for (int time = 1; time <= 3; time++) {
            PositionRecord record = new PositionRecord();
            record.setTime(time);
            record.setLatitude(30.5);
            db.positionDao().insertSendPosition(record);
        }
        // Closing before reopening shows that the queued rows are stored in the database rather
        // than held by the first handle.
        db.close();

        PositionStore store = open().positionDao();
        for (int time = 3; time >= 1; time--) {
            PositionRecord next = store.getLatestSendPosition();
            assertEquals(time, next.getTime());
            assertEquals(30.5, next.getLatitude(), 0);
            // Deleting the row just read is what makes the next get-latest return the one before
            // it: times 3, 2 and 1, then null.
            assertEquals(1, store.deleteSendPositions(next));
        }
        assertNull(store.getLatestSendPosition());
    }

    @Test
    public void theLastOwnPositionIsKeptAndUpdated() {
        PositionStore store = open().positionDao();
        StoredPosition position = new StoredPosition();
        position.setAddress("A");
        // The insert's row id is set back on the object so that the update below matches that row.
        position.setId((int) store.insertMyPosition(position));
        position.setAddress("B");
        assertEquals(1, store.updateMyPositions(position));
        assertEquals("B", store.getLatestMyPosition().getAddress());
    }
}
