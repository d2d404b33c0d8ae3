/*
 * Declares insert, delete and read-latest for SendPosition rows, and insert, update and
 * read-latest for MyPosition rows.
 */
package app.location.data;

public interface PositionStore {
  long insertSendPosition(PositionRecord position);

  int deleteSendPositions(PositionRecord... positions);

  PositionRecord getLatestSendPosition();

  long insertMyPosition(StoredPosition position);

  int updateMyPositions(StoredPosition... positions);

  StoredPosition getLatestMyPosition();
}
