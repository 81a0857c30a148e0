/*
 * Plain holder for one city, filled through the four-argument constructor, in field order, or
 * through the setters, with no checks on any value.
 */
package com.welnelia.livenews.models;

/**
 * One city: its name, its "lat,lng" text, the Places id it came from and its country.
 */
public class Model_City {
	String city;
	String latlong;
	/**
	 * The key FindCity uses both to fetch a result's coordinates and to delete a saved city.
	 */
	String place_id;
	String country;

	public Model_City() {
	}

	public Model_City(String city, String latlong, String place_id,
			String country) {
		this.city = city;
		this.latlong = latlong;
		this.place_id = place_id;
		this.country = country;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getLatlong() {
		return latlong;
	}

	public void setLatlong(String latlong) {
		this.latlong = latlong;
	}

	public String getPlace_id() {
		return place_id;
	}

	public void setPlace_id(String place_id) {
		this.place_id = place_id;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

}
