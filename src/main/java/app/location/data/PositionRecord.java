/*
 * Plain mutable holder for one location fix stored in the SendPosition table. Each column maps to
 * one field whose getter and setter the DAO's bind and cursor code call. A newly constructed
 * record has id 0, which the insert turns into NULL so the database chooses the key. mock is the
 * only field that can be null. course is a float while the other measurements are doubles.
 */
package app.location.data;

/**
 * 定位记录
 */
public class PositionRecord {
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
}
