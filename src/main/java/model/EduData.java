package model;

/**
 * One education entry of a doctor's profile. The detail dialog only creates it.
 */
public class EduData {
    public EduData() {
    }
}
