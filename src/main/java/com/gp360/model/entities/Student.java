/*
 * Maps a student record onto the cf_student table: identity documents, bank and ministry codes, a
 * token balance, reading level and words read, profile comments, a contract-acceptance flag and
 * the linked User account. The full constructor passes most text arguments through trimNullString,
 * so a null becomes the text "null" rather than staying null. The setters store values unchanged.
 * Every column is declared optional, the id included.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table( name = "cf_student" )
public class Student extends Entity {

    /**
     * Column-name constants; several appear again as literals in the annotations below, so a
     * rename has to touch both.
     */
    public static final String STUDENT_ID = "st_id";
    public static final String STUDENT_PHOTOGRAPHY = "st_photography";
    public static final String STUDENT_BIRTH_CERTIFICATE = "st_birth_certificate";
    public static final String STUDENT_BIRTH_CERT_SCAN = "st_birth_cert_scan";
    public static final String STUDENT_BANK_CODE = "st_bank_code";
    public static final String STUDENT_ETHNIC_GROUP = "st_ethnic_group";
    public static final String STUDENT_MINEDUC_CODE = "st_mineduc_code";
    public static final String STUDENT_TOKEN_BALANCE = "st_token_balance";
    public static final String STUDENT_USER = "st_user";
    public static final String STUDENT_PROFILE_COMMENTS = "st_profile_comments";
    public static final String STUDENT_READING_LEVEL = "st_reading_level";
    public static final String STUDENT_READ_WORDS = "st_read_words";
    public static final String STUDENT_BIRTH_CERTIFICATE_FOLIO = "st_birth_certificate_folio";
    public static final String STUDENT_ACCEPT_CONTRACT = "st_accept_contract";

    /**
     * Unlike SchoolCycle's id column, this one is neither required nor unique, so a Student can
     * exist with a null id.
     */
    @TableField(datatype = DATATYPE_INTEGER, name= STUDENT_ID, required = false)
    private Integer id;

    @TableField(datatype = DATATYPE_TEXT, maxLength = 250, name = "st_photography" , required = false)
    private String photography = "";

    @TableField(datatype = DATATYPE_TEXT, maxLength = 250, name = "st_birth_certificate" , required = false)
    private String birthCertificate = "";

    @TableField(datatype = DATATYPE_TEXT, maxLength = 250, name = "st_birth_cert_scan" , required = false)
    private String birthCertScan = "";

    @TableField(datatype = DATATYPE_TEXT, maxLength = 250, name = "st_bank_code" , required = false)
    private String bankCode = "";

    @TableField(datatype = DATATYPE_TEXT, maxLength = 250, name = "st_ethnic_group" , required = false)
    private String ethnicGroup = "";

    @TableField(datatype = DATATYPE_TEXT, maxLength = 250, name = "st_mineduc_code" , required = false)
    private String mineducCode = "";

    /**
     * Profile comments have no maxLength, unlike the 250-character identity fields above.
     */
    @TableField(datatype = DATATYPE_TEXT, name = "st_profile_comments" , required = false)
    private String profileComments = "";

    @TableField(datatype = DATATYPE_TEXT, maxLength = 0, name = "st_birth_certificate_folio", required = false)
    private String birthCertificateFolio = "";

    /**
     * Stored as text, not a boolean; a default-constructed student starts with "TRUE".
     */
    @TableField(datatype = DATATYPE_TEXT, name = "st_accept_contract", required = false)
    private String acceptContract = "TRUE";

    /**
     * Has no initializer, so it is null after the no-argument constructor, but it holds the text
     * "null" after the full constructor is given null.
     */
    @TableField(datatype = DATATYPE_TEXT, name = "st_token_balance" , required = false)
    private String tokenBalance;

    /**
     * The User link is optional and is assigned as given, never passed through trimNullString.
     */
    @TableField(datatype = DATATYPE_ENTITY, maxLength = 0, name = "st_user" , required = false)
    private User user;

    /**
     * Reading level and words read are nullable Integers, stored as given by both the constructor
     * and the setters.
     */
    @TableField(datatype = DATATYPE_INTEGER, name = "st_reading_level" , required = false)
    private Integer readingLevel;

    @TableField(datatype = DATATYPE_INTEGER, name = "st_read_words" , required = false)
    private Integer readWords;

    /**
     * Leaves every field at its initializer: the text fields are "", acceptContract is "TRUE", and
     * tokenBalance, user, id and the two counters are null.
     */
    public Student() {
    }

    /**
     * Text fields go through trimNullString, while id, user, readingLevel, readWords and
     * acceptContract are assigned directly, so a null acceptContract replaces the "TRUE" default
     * with null.
     */
    public Student(Integer id, String photography, String birthCertificate, String birthCertScan,
                   String bankCode, String ethnicGroup, String mineducCode, String tokenBalance,
                   User user, String profileComments, Integer readingLevel, Integer readWords, String birthCertificateFolio, String acceptContract) {
        this.id = id;
        // For example, a null photography becomes "null" while "" stays "", so code reading these
        // fields may see either "null" or "" for an absent value.
        this.photography = trimNullString(photography);
        this.birthCertificate = trimNullString(birthCertificate);
        this.birthCertScan = trimNullString(birthCertScan);
        this.bankCode = trimNullString(bankCode);
        this.ethnicGroup = trimNullString(ethnicGroup);
        this.mineducCode = trimNullString(mineducCode);
        this.tokenBalance = trimNullString(tokenBalance);
        this.user = user;
        this.profileComments = trimNullString(profileComments);
        this.readingLevel = readingLevel;
        this.readWords = readWords;
        this.birthCertificateFolio = trimNullString(birthCertificateFolio);
        this.acceptContract = acceptContract;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPhotography() {
        return photography;
    }

    public void setPhotography(String photography) {
        this.photography = photography;
    }

    public String getBirthCertificate() {
        return birthCertificate;
    }

    public void setBirthCertificate(String birthCertificate) {
        this.birthCertificate = birthCertificate;
    }

    public String getBirthCertScan() {
        return birthCertScan;
    }

    public void setBirthCertScan(String birthCertScan) {
        this.birthCertScan = birthCertScan;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getEthnicGroup() {
        return ethnicGroup;
    }

    public void setEthnicGroup(String ethnicGroup) {
        this.ethnicGroup = ethnicGroup;
    }

    public String getMineducCode() {
        return mineducCode;
    }

    public void setMineducCode(String mineducCode) {
        this.mineducCode = mineducCode;
    }

    public String getTokenBalance() {
        return tokenBalance;
    }

    public void setTokenBalance(String tokenBalance) {
        this.tokenBalance = tokenBalance;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getProfileComments() {
        return profileComments;
    }

    public void setProfileComments(String profileComments) {
        this.profileComments = profileComments;
    }

    public Integer getReadingLevel() {
        return readingLevel;
    }

    public void setReadingLevel(Integer readingLevel) {
        this.readingLevel = readingLevel;
    }

    public Integer getReadWords() {
        return readWords;
    }

    public void setReadWords(Integer readWords) {
        this.readWords = readWords;
    }

    public String getBirthCertificateFolio() {
        return birthCertificateFolio;
    }

    public void setBirthCertificateFolio(String birthCertificateFolio) {
        this.birthCertificateFolio = birthCertificateFolio;
    }

    public String getAcceptContract() {
        return acceptContract;
    }

    public void setAcceptContract(String acceptContract) {
        this.acceptContract = acceptContract;
    }

    private int trimNullInt(int val) {
        return val > - 1 ? val : 0;
    }

    /**
     * Returns the string "null" for a null input and otherwise returns the input unchanged; no
     * whitespace is removed, so " a " stays " a ".
     */
    private String trimNullString(String str) {
        return str == null ? "null" : str;
    }
}
