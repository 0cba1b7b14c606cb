/*
 * Display modes that getDisplayMode chooses between for each advertisement slot.
 */
package ir.valrivan.app.advertisement;

public enum  AdvertisementMode {
    ON_MY_ADVERTISEMENT,
    ON_ADAD_ADVERTISEMENT,
    OFF;
}
