/*
 * Room database exposing one position store, whose implementation a concrete subclass supplies.
 */
package com.brimevex.gps.dao;

import androidx.room.RoomDatabase;

import app.location.data.PositionStore;

public abstract class AppDb extends RoomDatabase {
    public abstract PositionStore positionDao();
}
