/*
 * Holds one row of the MyPosition table: the same fields as PositionRecord plus a nullable
 * address. The DAO inserts it, updates it by id, and reads back the highest-id row through these
 * setters. A new instance has id 0, which the insert sends as NULL so the database chooses the
 * key. An update changes nothing unless the id matches an existing row. mock and address are the
 * only fields that can be null.
 */
package app.location.data;

public class StoredPosition {
  public int id;
  public long time;
  public double latitude;
  public double longitude;
  public double altitude;
  public double speed;
  public float course;
  public double accuracy;
  public double battery;
  public String mock;
  /**
   * Bound as parameter 11 in both insert and update, after all the other columns.
   */
  public String address;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public double getLatitude() {
    return latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public double getAltitude() {
    return altitude;
  }

  public void setAltitude(double altitude) {
    this.altitude = altitude;
  }

  public double getSpeed() {
    return speed;
  }

  public void setSpeed(double speed) {
    this.speed = speed;
  }

  public float getCourse() {
    return course;
  }

  public void setCourse(float course) {
    this.course = course;
  }

  public double getAccuracy() {
    return accuracy;
  }

  public void setAccuracy(double accuracy) {
    this.accuracy = accuracy;
  }

  public double getBattery() {
    return battery;
  }

  public void setBattery(double battery) {
    this.battery = battery;
  }

  public String getMock() {
    return mock;
  }

  public void setMock(String mock) {
    this.mock = mock;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }
}
