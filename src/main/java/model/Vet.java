/*
 * Holds one practice's details as immutable values that are set once in the constructor and read
 * back through getters. The address stays split into parts. The house number is an int, while the
 * zip code is a String, so leading zeros in a zip code survive. The coordinates are primitive
 * doubles, so a vet always carries some position, even one that is only zero.
 */
package model;

/**
 * One veterinary practice as stored in the vets table. Zip code and coordinates come from the
 * same row, so a vet can be shown in the result list, on the map and in the details screen.
 */
public class Vet {
    private final int id;
    private final String category;
    private final String practice;
    private final String name;
    private final String firstName;
    private final String diploma;
    private final String street;
    /**
     * An int, so a house number with a letter suffix can't be held here, and an absent number
     * can't be null; it must be some int such as 0.
     */
    private final int number;
    /**
     * Kept as text, so a zip code with leading zeros is stored exactly as given.
     */
    private final String zipCode;
    private final String city;
    private final String phone;
    private final String fax;
    private final String email;
    private final String website;
    /**
     * Degrees as a double. A row without coordinates can't be held as null here and must carry
     * some number.
     */
    private final double latitude;
    private final double longitude;

    /**
     * The parameter order must match the fields. Latitude and longitude share a type, so swapping
     * them still compiles and puts the vet in the wrong place on the map.
     */
    public Vet(int id, String category, String practice, String name, String firstName, String diploma,
               String street, int number, String zipCode, String city, String phone, String fax,
               String email, String website, double latitude, double longitude) {
        this.id = id;
        this.category = category;
        this.practice = practice;
        this.name = name;
        this.firstName = firstName;
        this.diploma = diploma;
        this.street = street;
        this.number = number;
        this.zipCode = zipCode;
        this.city = city;
        this.phone = phone;
        this.fax = fax;
        this.email = email;
        this.website = website;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getPractice() {
        return practice;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getDiploma() {
        return diploma;
    }

    public String getStreet() {
        return street;
    }

    /**
     * House number in the street.
     */
    public int getNumber() {
        return number;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCity() {
        return city;
    }

    public String getPhone() {
        return phone;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
