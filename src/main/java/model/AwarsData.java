package model;

/**
 * One award, board or membership entry of a doctor's profile. The detail dialog only creates it.
 */
public class AwarsData {
    public AwarsData() {
    }
}
