/*
 * Holds one subscription record as Gson reads it from JSON, with each field tied to a snake_case
 * key by @SerializedName. Each field has a pair of fluent methods: the no-argument form returns it
 * and the same-named one-argument form replaces it. Dates, timestamps and the payment amount stay
 * as raw strings, so no parsing, time-zone handling or rounding happens here. The
 * preferredIdentity and metadata objects are decoded by their own types, and toString flattens
 * every field into one line.
 */
package com.bridenia.core.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subscription {

  @SerializedName("deleted_at")
  @Expose
  private String deletedAt;

  @SerializedName("start_timestamp")
  @Expose
  private String startTimestamp;

  @SerializedName("end_timestamp")
  @Expose
  private String endTimestamp;

  /**
   * Kept as a String, so the amount reaches callers exactly as sent, e.g. "499.00" keeps its
   * trailing zeros, and any arithmetic needs an explicit parse.
   */
  @SerializedName("payment_amount")
  @Expose
  private String paymentAmount;

  /**
   * Primitive int, so a missing key leaves it at 0 and a zero length cannot be told apart from an
   * absent one; the same holds for every int field here, and active defaults to false. The number
   * only has meaning together with durationUnit, e.g. 3 with one unit differs from 3 with another.
   */
  @SerializedName("duration_length")
  @Expose
  private int durationLength;

  /**
   * Paired with trialPeriodUnit in the same way durationLength pairs with durationUnit.
   */
  @SerializedName("trial_period_length")
  @Expose
  private int trialPeriodLength;

  @SerializedName("subscription_group_id")
  @Expose
  private int subscriptionGroupId;

  /**
   * String fields, unlike the int fields, stay null when their key is missing, so readers must
   * handle null.
   */
  @SerializedName("coupon_code") @Expose private String couponCode;

  @SerializedName("payment_type") @Expose private String paymentType;

  @SerializedName("updated_at") @Expose private String updatedAt;

  @SerializedName("group_name")
  @Expose
  private String groupName;

  @SerializedName("external_id")
  @Expose
  private String externalId;

  @SerializedName("active")
  @Expose
  private boolean active;

  @SerializedName("id")
  @Expose
  private int id;

  /**
   * Decoded through PreferredIdentity's own Gson mapping; null when the key is absent or holds
   * JSON null.
   */
  @SerializedName("preferred_identity")
  @Expose
  private PreferredIdentity preferredIdentity;

  @SerializedName("payment_id")
  @Expose
  private int paymentId;

  @SerializedName("plan_name")
  @Expose
  private String planName;

  @SerializedName("subscription_plan_id")
  @Expose
  private int subscriptionPlanId;

  @SerializedName("duration_unit")
  @Expose
  private String durationUnit;

  @SerializedName("trial_period_unit")
  @Expose
  private String trialPeriodUnit;

  @SerializedName("subscription_type")
  @Expose
  private String subscriptionType;

  @SerializedName("plan_description")
  @Expose
  private String planDescription;

  /**
   * This is the same type that SubscriptionUpdateBody sends, so metadata read from a record can be
   * edited and passed into an update.
   */
  @SerializedName("metadata")
  @Expose
  private SubscriptionMetadata metadata;

  @SerializedName("created_at") @Expose private String createdAt;

  @SerializedName("subscriber_id") @Expose private int subscriberId;

  /**
   * Every accessor uses one name for both directions, and the writing form returns void, so
   * setters cannot be chained.
   */
  public String deletedAt() {
    return deletedAt;
  }

  public void deletedAt(String deletedAt) {
    this.deletedAt = deletedAt;
  }

  public String startTimestamp() {
    return startTimestamp;
  }

  public void startTimestamp(String startTimestamp) {
    this.startTimestamp = startTimestamp;
  }

  public String endTimestamp() {
    return endTimestamp;
  }

  public void endTimestamp(String endTimestamp) {
    this.endTimestamp = endTimestamp;
  }

  public String paymentAmount() {
    return paymentAmount;
  }

  public void paymentAmount(String paymentAmount) {
    this.paymentAmount = paymentAmount;
  }

  public int durationLength() {
    return durationLength;
  }

  public void durationLength(int durationLength) {
    this.durationLength = durationLength;
  }

  public int trialPeriodLength() {
    return trialPeriodLength;
  }

  public void trialPeriodLength(int trialPeriodLength) {
    this.trialPeriodLength = trialPeriodLength;
  }

  public int subscriptionGroupId() {
    return subscriptionGroupId;
  }

  public void subscriptionGroupId(int subscriptionGroupId) {
    this.subscriptionGroupId = subscriptionGroupId;
  }

  public String couponCode() {
    return couponCode;
  }

  public void couponCode(String couponCode) {
    this.couponCode = couponCode;
  }

  public String paymentType() {
    return paymentType;
  }

  public void paymentType(String paymentType) {
    this.paymentType = paymentType;
  }

  public String updatedAt() {
    return updatedAt;
  }

  public void updatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  public String groupName() {
    return groupName;
  }

  public void groupName(String groupName) {
    this.groupName = groupName;
  }

  public String externalId() {
    return externalId;
  }

  public void externalId(String externalId) {
    this.externalId = externalId;
  }

  /**
   * Returns the decoded flag as is; nothing here checks it against endTimestamp or deletedAt.
   */
  public boolean active() {
    return active;
  }

  public void active(boolean active) {
    this.active = active;
  }

  public int id() {
    return id;
  }

  public void id(int id) {
    this.id = id;
  }

  public PreferredIdentity preferredIdentity() {
    return preferredIdentity;
  }

  public void preferredIdentity(PreferredIdentity preferredIdentity) {
    this.preferredIdentity = preferredIdentity;
  }

  public int paymentId() {
    return paymentId;
  }

  public void paymentId(int paymentId) {
    this.paymentId = paymentId;
  }

  public String planName() {
    return planName;
  }

  public void planName(String planName) {
    this.planName = planName;
  }

  public int subscriptionPlanId() {
    return subscriptionPlanId;
  }

  public void subscriptionPlanId(int subscriptionPlanId) {
    this.subscriptionPlanId = subscriptionPlanId;
  }

  public String durationUnit() {
    return durationUnit;
  }

  public void durationUnit(String durationUnit) {
    this.durationUnit = durationUnit;
  }

  public String trialPeriodUnit() {
    return trialPeriodUnit;
  }

  public void trialPeriodUnit(String trialPeriodUnit) {
    this.trialPeriodUnit = trialPeriodUnit;
  }

  public String subscriptionType() {
    return subscriptionType;
  }

  public void subscriptionType(String subscriptionType) {
    this.subscriptionType = subscriptionType;
  }

  public String planDescription() {
    return planDescription;
  }

  public void planDescription(String planDescription) {
    this.planDescription = planDescription;
  }

  public SubscriptionMetadata metadata() {
    return metadata;
  }

  public void metadata(SubscriptionMetadata metadata) {
    this.metadata = metadata;
  }

  public String createdAt() {
    return createdAt;
  }

  public void createdAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public int subscriberId() {
    return subscriberId;
  }

  public void subscriberId(int subscriberId) {
    this.subscriberId = subscriberId;
  }

  @Override
  public String toString() {
    // String fields are wrapped in single quotes while numbers, booleans and objects are not, so a
    // null string prints as 'null'. SubscriptionMetadata has no toString override, so metadata
    // shows only its class name and hash code, not the address values.
    return "Subscription{"
        + "deletedAt='"
        + deletedAt
        + '\''
        + ", startTimestamp='"
        + startTimestamp
        + '\''
        + ", endTimestamp='"
        + endTimestamp
        + '\''
        + ", paymentAmount='"
        + paymentAmount
        + '\''
        + ", durationLength="
        + durationLength
        + ", trialPeriodLength="
        + trialPeriodLength
        + ", subscriptionGroupId="
        + subscriptionGroupId
        + ", couponCode='"
        + couponCode
        + '\''
        + ", paymentType='"
        + paymentType
        + '\''
        + ", updatedAt='"
        + updatedAt
        + '\''
        + ", groupName='"
        + groupName
        + '\''
        + ", externalId='"
        + externalId
        + '\''
        + ", active="
        + active
        + ", id="
        + id
        + ", preferredIdentity="
        + preferredIdentity
        + ", paymentId="
        + paymentId
        + ", planName='"
        + planName
        + '\''
        + ", subscriptionPlanId="
        + subscriptionPlanId
        + ", durationUnit='"
        + durationUnit
        + '\''
        + ", trialPeriodUnit='"
        + trialPeriodUnit
        + '\''
        + ", subscriptionType='"
        + subscriptionType
        + '\''
        + ", planDescription='"
        + planDescription
        + '\''
        + ", metadata="
        + metadata
        + ", createdAt='"
        + createdAt
        + '\''
        + ", subscriberId="
        + subscriberId
        + '}';
  }
}
