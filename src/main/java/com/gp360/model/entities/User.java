/*
 * Maps the user's profile to one row. The static strings give the table and column names, and each
 * field's @TableField binds it to one column, all stored as text except the integer id. A User is
 * built whole by the 27-argument constructor, and later edits go through the setters. The setters
 * cover the profile, address, contact, status, avatar and modification fields. Id, username,
 * password, keyPassword and the creation and password-change fields have no setter here.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * The logged-in user, stored in cf_user from the "user" object of the login reply. Student points
 * at it through st_user, and the message center joins it on us_username.
 */
@Table(name = User.USER_TABLE)
public class User extends Entity {

    /**
     * The annotations and any hand-written SQL share these strings, so renaming a constant renames
     * the stored column and changes every query built from it.
     */
    public static final String USER_TABLE = "cf_user";
    public static final String USER_ID = "us_id";
    public static final String USER_FIRST_NAME = "us_first_name";
    public static final String USER_LAST_NAME = "us_last_name";
    public static final String USER_DATE_OF_BIRTH = "us_date_of_birth";
    public static final String USER_PLACE_OF_BIRTH = "us_place_of_birth";
    public static final String USER_GENDER = "us_gender";
    public static final String USER_DPI = "us_dpi";
    public static final String USER_DPI_SCAN = "us_dpi_scan";
    public static final String USER_ADDRESS = "us_address";
    public static final String USER_ADDR_COUNTRY = "us_addr_country";
    public static final String USER_ADDR_DEPARTMENT = "us_addr_department";
    public static final String USER_ADDR_MUNICIPALITY = "us_addr_municipality";
    public static final String USER_ADDR_VILLAGE = "us_addr_village";
    public static final String USER_ADDR_CANTON = "us_addr_canton";
    public static final String USER_PHONE_HOME = "us_phone_home";
    public static final String USER_PHONE_CELL = "us_phone_cell";
    public static final String USER_EMAIL = "us_email";
    public static final String USER_USERNAME = "us_username";
    public static final String USER_PASSWORD = "us_password";
    public static final String USER_KEY_PASSWORD = "us_key_password";
    public static final String USER_USER_CREATED = "us_user_created";
    public static final String USER_DATE_CREATED = "us_date_created";
    public static final String USER_USER_MODIFIED = "us_user_modified";
    public static final String USER_DATE_MODIFIED = "us_date_modified";
    public static final String USER_DATE_PASSWORD_MODIFIED = "us_date_password_modified";
    public static final String USER_STATUS = "us_status";
    public static final String USER_IMAGE_AVATAR = "us_image_avatar";

    /**
     * Server id of the user (us_id), matched against ee_user when calendar events arrive.
     */
    @TableField(name = USER_ID, datatype = DATATYPE_INTEGER, unique = true, required = true)
    private Integer id;
    /**
     * Short text columns are capped at 250 characters through maxLength. Password, keyPassword and
     * image_avatar carry no cap.
     */
    @TableField(name = USER_FIRST_NAME, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String firstName = "";
    @TableField(name = USER_LAST_NAME, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String lastName = "";
    /**
     * Dates are kept as text columns, so sorting or comparing them in SQL follows string order
     * rather than calendar order.
     */
    @TableField(name = USER_DATE_OF_BIRTH, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String dateBirth = "";
    @TableField(name = USER_PLACE_OF_BIRTH, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String placeBirth = "";
    @TableField(name = USER_GENDER, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String gender = "";
    @TableField(name = USER_DPI, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String dpi = "";
    @TableField(name = USER_DPI_SCAN, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String dpiScan = "";
    @TableField(name = USER_ADDRESS, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String address = "";
    @TableField(name = USER_ADDR_COUNTRY, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String addrCountry = "";
    @TableField(name = USER_ADDR_DEPARTMENT, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String addrDepartment = "";
    @TableField(name = USER_ADDR_MUNICIPALITY, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String addrMunicipality = "";
    @TableField(name = USER_ADDR_VILLAGE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String addrVillage = "";
    @TableField(name = USER_ADDR_CANTON, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String addrCanton = "";
    @TableField(name = USER_PHONE_HOME, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String phoneHome = "";
    @TableField(name = USER_PHONE_CELL, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String phoneCell = "";
    @TableField(name = USER_EMAIL, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String email = "";
    /**
     * This is the one text column here marked required. The empty constructor still leaves it as
     * an empty string, which is non-null, so the required mark alone does not guarantee a real
     * name.
     */
    @TableField(name = USER_USERNAME, datatype = DATATYPE_TEXT, required = true, maxLength = 250)
    private String username = "";
    /**
     * Holds the password as returned by Security.encrypt, never the plain text.
     */
    @TableField(name = USER_PASSWORD, datatype = DATATYPE_TEXT, required = false)
    private String password = "";
    /**
     * Stored next to password with no length cap. It is written through the constructor, as
     * nothing else here assigns it.
     */
    @TableField(name = USER_KEY_PASSWORD, datatype = DATATYPE_TEXT, required = false)
    private String keyPassword = "";
    /**
     * The creator and modifier fields are plain text columns, not references to other User rows.
     */
    @TableField(name = USER_USER_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String userCreated = "";
    @TableField(name = USER_DATE_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String dateCreated = "";
    @TableField(name = USER_USER_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String userModified = "";
    @TableField(name = USER_DATE_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String dateModified = "";
    @TableField(name = USER_DATE_PASSWORD_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String datePasswordModified = "";
    /**
     * The field name differs from its column, us_status. Queries must therefore use USER_STATUS,
     * not the field name.
     */
    @TableField(name = USER_STATUS, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String statusUser = "";
    /**
     * Has no maxLength, so a long avatar value is not cut by the column declaration.
     */
    @TableField(name = USER_IMAGE_AVATAR, datatype = DATATYPE_TEXT, required = false)
    private String image_avatar = "";

    /**
     * Leaves id null and every text field as an empty string until the setters or the full
     * constructor assign them.
     */
    public User() {
    }

    /**
     * Arguments in the order of Data.saveAutentication. Every argument is stored as given.
     */
    public User(Integer id, String firstName, String lastName, String dateBirth, String placeBirth, String gender, String dpi, String dpiScan,
                String address, String addrCountry, String addrDepartment, String addrMunicipality, String addrVillage, String addrCanton,
                String phoneHome, String phoneCell, String email, String username, String password, String keyPassword, String userCreated,
                String dateCreated, String userModified, String dateModified, String datePasswordModified, String statusUser, String image_avatar) {
        // Each argument overwrites its field's empty-string default as given. A null argument
        // therefore stores null rather than empty text, and a null id stays null despite the
        // required mark.
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.dateBirth = dateBirth;
        this.placeBirth = placeBirth;
        this.gender = gender;
        this.dpi = dpi;
        this.dpiScan = dpiScan;
        this.address = address;
        this.addrCountry = addrCountry;
        this.addrDepartment = addrDepartment;
        this.addrMunicipality = addrMunicipality;
        this.addrVillage = addrVillage;
        this.addrCanton = addrCanton;
        this.phoneHome = phoneHome;
        this.phoneCell = phoneCell;
        this.email = email;
        this.username = username;
        this.password = password;
        this.keyPassword = keyPassword;
        this.userCreated = userCreated;
        this.dateCreated = dateCreated;
        this.userModified = userModified;
        this.dateModified = dateModified;
        this.datePasswordModified = datePasswordModified;
        this.statusUser = statusUser;
        this.image_avatar = image_avatar;
    }

    /**
     * Returns the field unchanged; no trimming or case folding happens here, so callers comparing
     * usernames decide the case rule themselves.
     */
    public String getUsername() {
        return username;
    }

    /**
     * Returns the stored column value unchanged; this class does no encryption or decryption of
     * its own.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Each setter changes one field in memory only. As ResponseMessageActivity does for
     * MessageRecepient, a caller marks the entity STATUS_UPDATED and saves its set for the change
     * to reach cf_user.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public void setPlaceBirth(String placeBirth) {
        this.placeBirth = placeBirth;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public void setDpiScan(String dpiScan) {
        this.dpiScan = dpiScan;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddrCountry(String addrCountry) {
        this.addrCountry = addrCountry;
    }

    public void setAddrDepartment(String addrDepartment) {
        this.addrDepartment = addrDepartment;
    }

    public void setAddrMunicipality(String addrMunicipality) {
        this.addrMunicipality = addrMunicipality;
    }

    public void setAddrVillage(String addrVillage) {
        this.addrVillage = addrVillage;
    }

    public void setAddrCanton(String addrCanton) {
        this.addrCanton = addrCanton;
    }

    public void setPhoneHome(String phoneHome) {
        this.phoneHome = phoneHome;
    }

    public void setPhoneCell(String phoneCell) {
        this.phoneCell = phoneCell;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * This setter does not touch userModified, so a caller recording an edit sets both fields
     * itself.
     */
    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public void setUserModified(String userModified) {
        this.userModified = userModified;
    }

    /**
     * Writes the value mapped to us_status. The value is any text up to 250 characters; no set of
     * allowed codes is checked here.
     */
    public void setStatusUser(String statusUser) {
        this.statusUser = statusUser;
    }

    /**
     * Keeps the underscore name of the field and constructor parameter. The value can be of any
     * length, since us_image_avatar has no maxLength.
     */
    public void setImage_avatar(String image_avatar) {
        this.image_avatar = image_avatar;
    }
}
