/*
 * Defines the institution record as a flat set of string properties that the Ada library persists
 * into the table cf_institution, with one annotated field per column. Each column name lives in a
 * public constant, and the field annotations point at those constants, so renaming a column means
 * changing only its constant. Objects come from either the no-argument constructor, which fills
 * every field with an empty string, or the 43-argument constructor, which copies its arguments in
 * declaration order. After that, plain getters and setters read and replace single fields without
 * any checks or conversion.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * The DATATYPE_ constants in the annotations below are used unqualified and with no static import,
 * so they come from the Entity superclass. The table name is a literal here, whereas Investigation
 * names its table through a constant.
 */
@Table(name = "cf_institution")
public class Institution extends Entity {

    /**
     * Column-name constants for cf_institution, kept in alphabetical order rather than field
     * order. All share the in_ prefix, which Investigation also uses for its own columns, so the
     * prefix alone doesn't tell which table a column belongs to.
     */
    public static final String INSTITUTION_ADDRESS = "in_address";
    public static final String INSTITUTION_ADDRESS2 = "in_address2";
    public static final String INSTITUTION_ADDR_CANTON = "in_addr_canton";
    public static final String INSTITUTION_ADDR_COUNTRY = "in_addr_country";
    public static final String INSTITUTION_ADDR_DEPARTMENT = "in_addr_department";
    public static final String INSTITUTION_ADDR_MUNICIPALITY = "in_addr_municipality";
    public static final String INSTITUTION_ADDR_VILLAGE = "in_addr_village";
    public static final String INSTITUTION_BY_MATURITY = "in_by_maturity";
    public static final String INSTITUTION_DATE_CREATED = "in_date_created";
    public static final String INSTITUTION_DATE_MODIFIED = "in_date_modified";
    public static final String INSTITUTION_DELIVERY_METHOD = "in_delivery_method";
    public static final String INSTITUTION_DEPARTMENTAL_RESOLUTION_DATE = "in_departmental_resolution_date";
    public static final String INSTITUTION_DEPARTMENTAL_RESOLUTION_NUMBER = "in_departmental_resolution_number";
    public static final String INSTITUTION_EDUCATIONAL_ESTABLISHMENT_CODE = "in_educational_establishment_code";
    public static final String INSTITUTION_EDUCATIONAL_ESTABLISHMENT_LEVEL = "in_educational_establishment_level";
    public static final String INSTITUTION_EDUCATIONAL_ESTABLISHMENT_NUMBER = "in_educational_establishment_number";
    public static final String INSTITUTION_EDU_BASICS = "in_edu_basics";
    public static final String INSTITUTION_EDU_DIVERSIFIED = "in_edu_diversified";
    public static final String INSTITUTION_EDU_PRIMARY = "in_edu_primary";
    public static final String INSTITUTION_EDU_PROFESSIONAL = "in_edu_professional";
    public static final String INSTITUTION_EDU_TECHNICAL = "in_edu_technical";
    public static final String INSTITUTION_EDU_UNIVERSITY = "in_edu_university";
    public static final String INSTITUTION_EMAIL = "in_email";
    public static final String INSTITUTION_GOVERNMENTAL_AGREEMENT_DATE = "in_governmental_agreement_date";
    public static final String INSTITUTION_GOVERNMENTAL_AGREEMENT_NUMBER = "in_governmental_agreement_number";
    public static final String INSTITUTION_ID = "in_id";
    public static final String INSTITUTION_INSTITUTION_TYPE = "in_institution_type";
    public static final String INSTITUTION_IS_PUBLIC = "in_is_public";
    public static final String INSTITUTION_LEGAL_NAME = "in_legal_name";
    public static final String INSTITUTION_LOGO_FILE = "in_logo_file";
    public static final String INSTITUTION_MINEDUC = "in_mineduc";
    public static final String INSTITUTION_MINEDUC_AUTHORIZATION = "in_mineduc_authorization";
    public static final String INSTITUTION_NAME = "in_name";
    public static final String INSTITUTION_OPERATION_TYPE = "in_operation_type";
    public static final String INSTITUTION_PLAN = "in_plan";
    public static final String INSTITUTION_SECTOR = "in_sector";
    public static final String INSTITUTION_STATUS = "in_status";
    public static final String INSTITUTION_TAX_ID = "in_tax_id";
    public static final String INSTITUTION_TELEPHONE = "in_telephone";
    /**
     * Unlike the constants around it, this is a relative API path rather than a column name, and
     * no field annotation refers to it. It ends in id/, so appending an identifier such as 42
     * gives api/estructures/estructure/type/institution/id/42.
     */
    public static final String INSTITUTION_URL_GET_API = "api/estructures/estructure/type/institution/id/";
    public static final String INSTITUTION_USER_CREATED = "in_user_created";
    public static final String INSTITUTION_USER_MODIFIED = "in_user_modified";
    public static final String INSTITUTION_WEBSITE = "in_website";
    public static final String INSTITUTION_WORKING_DAY = "in_working_day";

    /**
     * The key column is TEXT, required and unique, and it is the only field in the class marked
     * required or unique; every other column is optional. Because the no-argument constructor sets
     * it to an empty string, an object built that way and never given an id still carries a
     * non-null key value.
     */
    @TableField(name = Institution.INSTITUTION_ID, datatype = DATATYPE_TEXT, required = true, unique = true)
    private String Id;
    /**
     * name and legalName are separate columns with the same 250-character limit. Nothing here
     * keeps them in step, so setting one leaves the other unchanged.
     */
    @TableField(name = Institution.INSTITUTION_NAME, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String name;
    @TableField(name = Institution.INSTITUTION_LEGAL_NAME, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String legalName;
    /**
     * institutionType, operationType and isPublic are free text capped at 50 characters. Their
     * allowed values are not an enum checked here; each holds whatever string it was given.
     */
    @TableField(name = Institution.INSTITUTION_INSTITUTION_TYPE, datatype = DATATYPE_TEXT, maxLength = 50, required = false)
    private String institutionType;
    @TableField(name = Institution.INSTITUTION_OPERATION_TYPE, datatype = DATATYPE_TEXT, maxLength = 50, required = false)
    private String operationType;
    @TableField(name = Institution.INSTITUTION_IS_PUBLIC, datatype = DATATYPE_TEXT, maxLength = 50, required = false)
    private String isPublic;
    /**
     * Each of the six edu* columns, like status and byMaturity, is limited to maxLength = 1, so
     * each holds at most one character of text. They are stored as TEXT, not as booleans.
     */
    @TableField(name = Institution.INSTITUTION_EDU_PRIMARY, datatype = DATATYPE_TEXT, maxLength = 1, required = false)
    private String eduPrimary;
    @TableField(name = Institution.INSTITUTION_EDU_BASICS, datatype = DATATYPE_TEXT, maxLength = 1, required = false)
    private String eduBasics;
    @TableField(name = Institution.INSTITUTION_EDU_DIVERSIFIED, datatype = DATATYPE_TEXT, maxLength = 1, required = false)
    private String eduDiversified;
    @TableField(name = Institution.INSTITUTION_EDU_UNIVERSITY, datatype = DATATYPE_TEXT, maxLength = 1, required = false)
    private String eduUniversity;
    @TableField(name = Institution.INSTITUTION_EDU_TECHNICAL, datatype = DATATYPE_TEXT, maxLength = 1, required = false)
    private String eduTechnical;
    @TableField(name = Institution.INSTITUTION_EDU_PROFESSIONAL, datatype = DATATYPE_TEXT, maxLength = 1, required = false)
    private String eduProfessional;
    /**
     * Apart from Id, address and address2 are the only columns declared without a maxLength, so
     * they have no declared length limit. The addr* fields that follow split a location into
     * department, municipality, village, canton and country, each up to 250 characters.
     */
    @TableField(name = Institution.INSTITUTION_ADDRESS, datatype = DATATYPE_TEXT, required = false)
    private String address;
    @TableField(name = Institution.INSTITUTION_ADDR_DEPARTMENT, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String addrDepartment;
    @TableField(name = Institution.INSTITUTION_ADDR_MUNICIPALITY, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String addrMunicipality;
    @TableField(name = Institution.INSTITUTION_ADDR_VILLAGE, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String addrVillage;
    @TableField(name = Institution.INSTITUTION_ADDR_CANTON, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String addrCanton;
    @TableField(name = Institution.INSTITUTION_ADDR_COUNTRY, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String addrCountry;
    @TableField(name = Institution.INSTITUTION_TELEPHONE, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String telephone;
    @TableField(name = Institution.INSTITUTION_EMAIL, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String email;
    @TableField(name = Institution.INSTITUTION_WEBSITE, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String website;
    @TableField(name = Institution.INSTITUTION_TAX_ID, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String taxId;
    @TableField(name = Institution.INSTITUTION_MINEDUC_AUTHORIZATION, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String mineducAuthorization;
    @TableField(name = Institution.INSTITUTION_LOGO_FILE, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String logoFile;
    /**
     * Status is stored as a single text character under the column in_status. The field is named
     * statusInstitution, so its accessors are getStatusInstitution and setStatusInstitution rather
     * than getStatus.
     */
    @TableField(name = Institution.INSTITUTION_STATUS, datatype = DATATYPE_TEXT, maxLength = 1, required = false)
    private String statusInstitution;
    @TableField(name = Institution.INSTITUTION_SECTOR, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String sector;
    @TableField(name = Institution.INSTITUTION_PLAN, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String plan;
    /**
     * workingDay and deliveryMethod share the 50-character cap. Investigation also declares a
     * delivery-method column with the same string, in_delivery_method, but the two live in
     * separate tables.
     */
    @TableField(name = Institution.INSTITUTION_WORKING_DAY, datatype = DATATYPE_TEXT, maxLength = 50, required = false)
    private String workingDay;
    @TableField(name = Institution.INSTITUTION_DELIVERY_METHOD, datatype = DATATYPE_TEXT, maxLength = 50, required = false)
    private String deliveryMethod;
    /**
     * Agreement and resolution dates, like the audit dates below, are stored as TEXT of up to 250
     * characters. This class neither parses nor formats them, so the date format is whatever
     * string the caller supplies.
     */
    @TableField(name = Institution.INSTITUTION_GOVERNMENTAL_AGREEMENT_NUMBER, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String governmentalAgreementNumber;
    @TableField(name= Institution.INSTITUTION_GOVERNMENTAL_AGREEMENT_DATE, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String governmentalAgreementDate;
    @TableField(name= Institution.INSTITUTION_DEPARTMENTAL_RESOLUTION_NUMBER, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String departmentalResolutionNumber;
    @TableField(name= Institution.INSTITUTION_DEPARTMENTAL_RESOLUTION_DATE, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String departmentalResolutionDate;
    @TableField(name= Institution.INSTITUTION_BY_MATURITY, datatype = DATATYPE_TEXT, maxLength = 1, required = false)
    private String byMaturity;
    /**
     * The three educational-establishment columns (number, level and code) are all text up to 250
     * characters. Because they are strings, a number here keeps any leading zeros or separators
     * exactly as it was set.
     */
    @TableField(name= Institution.INSTITUTION_EDUCATIONAL_ESTABLISHMENT_NUMBER, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String educationalEstablishmentNumber;
    @TableField(name= Institution.INSTITUTION_EDUCATIONAL_ESTABLISHMENT_LEVEL, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String educationalEstablishmentLevel;
    @TableField(name= Institution.INSTITUTION_EDUCATIONAL_ESTABLISHMENT_CODE, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String educationalEstablishmentCode;
    /**
     * The created and modified user and date columns are ordinary optional text. Nothing in this
     * class fills them automatically; the constructors and setters only copy what they are given.
     */
    @TableField(name= Institution.INSTITUTION_USER_CREATED, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String userCreated;
    @TableField(name= Institution.INSTITUTION_DATE_CREATED, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String dateCreated;
    @TableField(name= Institution.INSTITUTION_USER_MODIFIED, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String userModified;
    @TableField(name= Institution.INSTITUTION_DATE_MODIFIED, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String dateModified;
    /**
     * address2 is a second address column with no length limit, independent of address; setting
     * one never touches the other.
     */
    @TableField(name= Institution.INSTITUTION_ADDRESS2, datatype = DATATYPE_TEXT, required = false)
    private String address2;
    /**
     * mineduc and mineducAuthorization are two distinct columns, and the 250-character limit
     * applies to each separately.
     */
    @TableField(name= Institution.INSTITUTION_MINEDUC, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String mineduc;

    /**
     * Starts each of the 43 fields as an empty string, so every getter returns a non-null value
     * until a setter or the other constructor stores a null. Any new field must also be added
     * here, or it will start as null instead.
     */
    public Institution () {
        this.Id = "";
        this.name = "";
        this.legalName = "";
        this.institutionType = "";
        this.operationType = "";
        this.isPublic = "";
        this.eduPrimary = "";
        this.eduBasics = "";
        this.eduDiversified = "";
        this.eduUniversity = "";
        this.eduTechnical = "";
        this.eduProfessional = "";
        this.address = "";
        this.addrDepartment = "";
        this.addrMunicipality = "";
        this.addrVillage = "";
        this.addrCanton = "";
        this.addrCountry = "";
        this.telephone = "";
        this.email = "";
        this.website = "";
        this.taxId = "";
        this.mineducAuthorization = "";
        this.logoFile = "";
        this.statusInstitution = "";
        this.sector = "";
        this.plan = "";
        this.workingDay = "";
        this.deliveryMethod = "";
        this.governmentalAgreementNumber = "";
        this.governmentalAgreementDate = "";
        this.departmentalResolutionNumber = "";
        this.departmentalResolutionDate = "";
        this.byMaturity = "";
        this.educationalEstablishmentNumber = "";
        this.educationalEstablishmentLevel = "";
        this.educationalEstablishmentCode = "";
        this.userCreated = "";
        this.dateCreated = "";
        this.userModified = "";
        this.dateModified = "";
        this.address2 = "";
        this.mineduc = "";
    }

    /**
     * Copies the 43 arguments into the fields in the same order as the field declarations. All
     * parameters are String, so swapping two of them still compiles: for example, passing email
     * where telephone is expected silently stores each value in the wrong column. Calls must
     * follow the declaration order exactly, and adding a field means adding a parameter here and
     * updating every caller.
     */
    public Institution(String Id, String name, String legalName, String institutionType, String operationType,
                       String isPublic, String eduPrimary, String eduBasics, String eduDiversified,
                       String eduUniversity, String eduTechnical, String eduProfessional, String address,
                       String addrDepartment, String addrMunicipality, String addrVillage, String addrCanton,
                       String addrCountry, String telephone, String email, String website, String taxId,
                       String mineducAuthorization, String logoFile, String statusInstitution, String sector,
                       String plan, String workingDay, String deliveryMethod, String governmentalAgreementNumber,
                       String governmentalAgreementDate, String departmentalResolutionNumber,
                       String departmentalResolutionDate, String byMaturity, String educationalEstablishmentNumber,
                       String educationalEstablishmentLevel, String educationalEstablishmentCode, String userCreated,
                       String dateCreated, String userModified, String dateModified, String address2, String mineduc) {

        // Values are stored as given, with no trimming, length check or null replacement. A null
        // argument therefore leaves that field null, unlike after the no-argument constructor.
        this.Id = Id;
        this.name = name;
        this.legalName = legalName;
        this.institutionType = institutionType;
        this.operationType = operationType;
        this.isPublic = isPublic;
        this.eduPrimary = eduPrimary;
        this.eduBasics = eduBasics;
        this.eduDiversified = eduDiversified;
        this.eduUniversity = eduUniversity;
        this.eduTechnical = eduTechnical;
        this.eduProfessional = eduProfessional;
        this.address = address;
        this.addrDepartment = addrDepartment;
        this.addrMunicipality = addrMunicipality;
        this.addrVillage = addrVillage;
        this.addrCanton = addrCanton;
        this.addrCountry = addrCountry;
        this.telephone = telephone;
        this.email = email;
        this.website = website;
        this.taxId = taxId;
        this.mineducAuthorization = mineducAuthorization;
        this.logoFile = logoFile;
        this.statusInstitution = statusInstitution;
        this.sector = sector;
        this.plan = plan;
        this.workingDay = workingDay;
        this.deliveryMethod = deliveryMethod;
        this.governmentalAgreementNumber = governmentalAgreementNumber;
        this.governmentalAgreementDate = governmentalAgreementDate;
        this.departmentalResolutionNumber = departmentalResolutionNumber;
        this.departmentalResolutionDate = departmentalResolutionDate;
        this.byMaturity = byMaturity;
        this.educationalEstablishmentNumber = educationalEstablishmentNumber;
        this.educationalEstablishmentLevel = educationalEstablishmentLevel;
        this.educationalEstablishmentCode = educationalEstablishmentCode;
        this.userCreated = userCreated;
        this.dateCreated = dateCreated;
        this.userModified = userModified;
        this.dateModified = dateModified;
        this.address2 = address2;
        this.mineduc = mineduc;
    }

    /**
     * Returns the key value, which is an empty string on an object built by the no-argument
     * constructor and never given an id.
     */
    public String getId() {
        return Id;
    }

    /**
     * Replaces the key with no check for null, emptiness or uniqueness. The uniqueness of in_id is
     * declared in the annotation; this setter does not enforce it.
     */
    public void setId(String id) {
        this.Id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getInstitutionType() {
        return institutionType;
    }

    public void setInstitutionType(String institutionType) {
        this.institutionType = institutionType;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    /**
     * Returns the stored text as-is, with no conversion to a boolean.
     */
    public String getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    /**
     * Returns the one-character text for this column, or an empty string by default. The same
     * holds for the other edu* getters below.
     */
    public String getEduPrimary() {
        return eduPrimary;
    }

    /**
     * Stores the value without checking it against the one-character maxLength declared on the
     * field.
     */
    public void setEduPrimary(String eduPrimary) {
        this.eduPrimary = eduPrimary;
    }

    public String getEduBasics() {
        return eduBasics;
    }

    public void setEduBasics(String eduBasics) {
        this.eduBasics = eduBasics;
    }

    public String getEduDiversified() {
        return eduDiversified;
    }

    public void setEduDiversified(String eduDiversified) {
        this.eduDiversified = eduDiversified;
    }

    public String getEduUniversity() {
        return eduUniversity;
    }

    public void setEduUniversity(String eduUniversity) {
        this.eduUniversity = eduUniversity;
    }

    public String getEduTechnical() {
        return eduTechnical;
    }

    public void setEduTechnical(String eduTechnical) {
        this.eduTechnical = eduTechnical;
    }

    public String getEduProfessional() {
        return eduProfessional;
    }

    public void setEduProfessional(String eduProfessional) {
        this.eduProfessional = eduProfessional;
    }

    /**
     * Returns the first address column; address2 is read through getAddress2.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddrDepartment() {
        return addrDepartment;
    }

    public void setAddrDepartment(String addrDepartment) {
        this.addrDepartment = addrDepartment;
    }

    public String getAddrMunicipality() {
        return addrMunicipality;
    }

    public void setAddrMunicipality(String addrMunicipality) {
        this.addrMunicipality = addrMunicipality;
    }

    public String getAddrVillage() {
        return addrVillage;
    }

    public void setAddrVillage(String addrVillage) {
        this.addrVillage = addrVillage;
    }

    public String getAddrCanton() {
        return addrCanton;
    }

    public void setAddrCanton(String addrCanton) {
        this.addrCanton = addrCanton;
    }

    public String getAddrCountry() {
        return addrCountry;
    }

    public void setAddrCountry(String addrCountry) {
        this.addrCountry = addrCountry;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Stores the text without validating its format or checking it against the declared
     * 250-character limit.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public String getMineducAuthorization() {
        return mineducAuthorization;
    }

    public void setMineducAuthorization(String mineducAuthorization) {
        this.mineducAuthorization = mineducAuthorization;
    }

    public String getLogoFile() {
        return logoFile;
    }

    public void setLogoFile(String logoFile) {
        this.logoFile = logoFile;
    }

    /**
     * Returns the value of the in_status column.
     */
    public String getStatusInstitution() {
        return statusInstitution;
    }

    public void setStatusInstitution(String statusInstitution) {
        this.statusInstitution = statusInstitution;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getWorkingDay() {
        return workingDay;
    }

    public void setWorkingDay(String workingDay) {
        this.workingDay = workingDay;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public String getGovernmentalAgreementNumber() {
        return governmentalAgreementNumber;
    }

    public void setGovernmentalAgreementNumber(String governmentalAgreementNumber) {
        this.governmentalAgreementNumber = governmentalAgreementNumber;
    }

    /**
     * Returns the date exactly as the stored string, with no parsing.
     */
    public String getGovernmentalAgreementDate() {
        return governmentalAgreementDate;
    }

    public void setGovernmentalAgreementDate(String governmentalAgreementDate) {
        this.governmentalAgreementDate = governmentalAgreementDate;
    }

    public String getDepartmentalResolutionNumber() {
        return departmentalResolutionNumber;
    }

    public void setDepartmentalResolutionNumber(String departmentalResolutionNumber) {
        this.departmentalResolutionNumber = departmentalResolutionNumber;
    }

    public String getDepartmentalResolutionDate() {
        return departmentalResolutionDate;
    }

    public void setDepartmentalResolutionDate(String departmentalResolutionDate) {
        this.departmentalResolutionDate = departmentalResolutionDate;
    }

    public String getByMaturity() {
        return byMaturity;
    }

    public void setByMaturity(String byMaturity) {
        this.byMaturity = byMaturity;
    }

    public String getEducationalEstablishmentNumber() {
        return educationalEstablishmentNumber;
    }

    public void setEducationalEstablishmentNumber(String educationalEstablishmentNumber) {
        this.educationalEstablishmentNumber = educationalEstablishmentNumber;
    }

    public String getEducationalEstablishmentLevel() {
        return educationalEstablishmentLevel;
    }

    public void setEducationalEstablishmentLevel(String educationalEstablishmentLevel) {
        this.educationalEstablishmentLevel = educationalEstablishmentLevel;
    }

    public String getEducationalEstablishmentCode() {
        return educationalEstablishmentCode;
    }

    public void setEducationalEstablishmentCode(String educationalEstablishmentCode) {
        this.educationalEstablishmentCode = educationalEstablishmentCode;
    }

    /**
     * Returns the user value last set, or the one passed to the full constructor; nothing in this
     * class fills it automatically.
     */
    public String getUserCreated() {
        return userCreated;
    }

    public void setUserCreated(String userCreated) {
        this.userCreated = userCreated;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getUserModified() {
        return userModified;
    }

    public void setUserModified(String userModified) {
        this.userModified = userModified;
    }

    public String getDateModified() {
        return dateModified;
    }

    /**
     * Changes only this field in memory. Nothing here updates dateModified when the other setters
     * run, so it changes only when this method or the full constructor sets it.
     */
    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    /**
     * Returns the in_mineduc column, which is separate from the value returned by
     * getMineducAuthorization.
     */
    public String getMineduc() {
        return mineduc;
    }

    public void setMineduc(String mineduc) {
        this.mineduc = mineduc;
    }
}
