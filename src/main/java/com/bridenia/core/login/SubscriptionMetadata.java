/*
 * Carries contact and postal details for a subscription and maps hyphenated JSON keys such as
 * full-name onto Java fields, since a hyphen cannot appear in a Java identifier. The same type is
 * read inside Subscription and written inside SubscriptionUpdateBody, so any key change affects
 * both directions. Every value is a String, including phone number and pin code, so formatting
 * survives, e.g. a pin code "012345" keeps the leading zero an int would drop.
 */
package com.bridenia.core.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionMetadata {

  @SerializedName("full-name")
  @Expose
  private String fullName;

  @SerializedName("email")
  @Expose
  private String email;

  /**
   * The field name differs from its key, mobile-or-contact-number; renaming the field is harmless,
   * but changing the annotation value changes the JSON format.
   */
  @SerializedName("mobile-or-contact-number")
  @Expose
  private String contactNo;

  @SerializedName("street-or-apartment")
  @Expose
  private String streetOrApartment;

  @SerializedName("area-or-locality")
  @Expose
  private String areaOrLocality;

  @SerializedName("city-or-village-and-state")
  @Expose
  private String cityOrVillageAndState;

  @SerializedName("pin-code")
  @Expose
  private String pinCode;

  @SerializedName("country")
  @Expose
  private String country;

  public String fullName() {
    return fullName;
  }

  public void fullName(String fullName) {
    this.fullName = fullName;
  }

  public String email() {
    return email;
  }

  public void email(String email) {
    this.email = email;
  }

  public String contactNo() {
    return contactNo;
  }

  public void contactNo(String contactNo) {
    this.contactNo = contactNo;
  }

  public String streetOrApartment() {
    return streetOrApartment;
  }

  public void streetOrApartment(String streetOrApartment) {
    this.streetOrApartment = streetOrApartment;
  }

  public String areaOrLocality() {
    return areaOrLocality;
  }

  public void areaOrLocality(String areaOrLocality) {
    this.areaOrLocality = areaOrLocality;
  }

  public String cityOrVillageAndState() {
    return cityOrVillageAndState;
  }

  public void cityOrVillageAndState(String cityOrVillageAndState) {
    this.cityOrVillageAndState = cityOrVillageAndState;
  }

  public String pinCode() {
    return pinCode;
  }

  public void pinCode(String pinCode) {
    this.pinCode = pinCode;
  }

  public String country() {
    return country;
  }

  public void country(String country) {
    this.country = country;
  }
}
