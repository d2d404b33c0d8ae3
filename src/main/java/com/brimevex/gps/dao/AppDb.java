package com.brimevex.gps.dao;

import androidx.room.RoomDatabase;

import app.gps.core.store.PositionStore;

/**
 * Room database whose single store, from positionDao, covers the SendPosition and MyPosition
 * tables.
 */
public abstract class AppDb extends RoomDatabase {
    public abstract PositionStore positionDao();
}
