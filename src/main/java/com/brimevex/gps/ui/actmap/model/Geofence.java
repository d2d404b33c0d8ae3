/*
 * Holds a fence record as the server sends it, with a parsed Geometry of its WKT shape kept beside
 * it. setWkt parses the text before storing it, and parseShape picks CircleGeometry or Polygon by
 * the text's prefix. Because geometry is transient, a copy rebuilt from serialized form carries
 * only the text. parseShape(getWkt()) must run again before getGeometry is used.
 */
package com.brimevex.gps.ui.actmap.model;

import java.io.Serializable;
import java.text.ParseException;

import app.geo.geometry.CircleGeometry;
import app.geo.geometry.Geometry;
import app.geo.geometry.Polygon;

/**
 * A fence as the server keeps it: its shape is well-known text ("CIRCLE (...)" or "POLYGON ((...))").
 * The parsed geometry is neither sent nor kept in an Intent: setWkt/parseShape rebuild it.
 */
public class Geofence implements Serializable {
    public String id;
    public String name;
    public String alias;
    public String groupId;
    public String companyId;
    public String shape;
    public int carCount;
    public Object speedConfig;
    public double speedLimit;
    public transient Geometry geometry;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getShape() {
        return shape;
    }

    public String getWkt() {
        return shape;
    }

    /**
     * Parsing comes first, so a ParseException leaves both shape and geometry as they were.
     */
    public void setWkt(String wkt) throws ParseException {
        parseShape(wkt);
        shape = wkt;
    }

    public void parseShape(String wkt) throws ParseException {
        if (wkt == null) throw new ParseException("No content", 0);
        // Any text not starting with CIRCLE goes to Polygon, whose parser decides whether it is
        // valid; getTypeName uses the same prefix test.
        geometry = wkt.startsWith("CIRCLE") ? new CircleGeometry(wkt) : new Polygon(wkt);
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public int getCarCount() {
        return carCount;
    }

    /** 圆形 / 多边形, from the shape's kind. */
    public String getTypeName() {
        // A null shape gives an empty name rather than a kind.
        return shape == null ? "" : shape.startsWith("CIRCLE") ? "圆形围栏" : "多边形围栏";
    }

    public Object getSpeedConfig() {
        return speedConfig;
    }

    public double getSpeedLimit() {
        return speedLimit;
    }
}
