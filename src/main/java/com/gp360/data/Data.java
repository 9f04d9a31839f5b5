/*
 * Stores JSON responses from the web service in the local database through the static entity sets
 * of ApplicationDataContext. Most save methods work as an upsert: they fill a set with a query on
 * the server id, insert a new entity when the set is empty, and otherwise change the first row,
 * mark it STATUS_UPDATED and save it. A child row is stored only when its parent rows
 * (institution, career, grade, subject, subject grade, educational resource) are already stored
 * locally, so callers must save parents before children. saveModule walks a module's lessons,
 * lesson resources and teaching materials. It fetches missing materials and student notes over the
 * network, stores them through saveMaterial and saveNotepadStudent, and sets entity_sync values on
 * Manifest rows to record progress. Every method reads get(0) straight after a fill as the match
 * for that query, so fill and read must stay next to each other.
 */
package com.gp360.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.torrania.zunun.R;
import com.gp360.config.Constants;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Answer;
import com.gp360.model.entities.Audio;
import com.gp360.model.entities.Book;
import com.gp360.model.entities.Career;
import com.gp360.model.entities.Catalog;
import com.gp360.model.entities.ConceptOrdering;
import com.gp360.model.entities.Dialog;
import com.gp360.model.entities.DialogCharacter;
import com.gp360.model.entities.DialogLine;
import com.gp360.model.entities.Dictation;
import com.gp360.model.entities.EducationalResource;
import com.gp360.model.entities.File;
import com.gp360.model.entities.Glossary;
import com.gp360.model.entities.Grade;
import com.gp360.model.entities.GradeSection;
import com.gp360.model.entities.Institution;
import com.gp360.model.entities.Investigation;
import com.gp360.model.entities.InvestigationResource;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.LessonEducationalResource;
import com.gp360.model.entities.Manifest;
import com.gp360.model.entities.Module;
import com.gp360.model.entities.OrderingConcept;
import com.gp360.model.entities.Performance;
import com.gp360.model.entities.Question;
import com.gp360.model.entities.Questionarie;
import com.gp360.model.entities.QuestionarieImage;
import com.gp360.model.entities.SchoolCycle;
import com.gp360.model.entities.ShortMaterial;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentNotepad;
import com.gp360.model.entities.Subject;
import com.gp360.model.entities.SubjectGrade;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.model.entities.TeachingMaterialEducationalResource;
import com.gp360.model.entities.User;
import com.gp360.model.entities.VerbalPractice;
import com.gp360.model.entities.Video;
import com.gp360.model.entities.WebLink;
import com.gp360.model.entities.WordGame;
import com.gp360.model.entities.WordGameWord;
import com.gp360.model.entities.WritingLab;
import com.gp360.utilities.ConnectionHelper;
import com.gp360.utilities.DownloadFile;
import com.gp360.utilities.Notifications;
import com.gp360.utilities.RequestWS;
import com.gp360.utilities.Security;
import com.mobandme.ada.Entity;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly every method catches Exception around its work and reports failure through its return
 * value (false or null) instead of throwing. The only state kept between calls is the retry guard
 * and the allMaterialsSaved flag.
 */
public class Data {
    /**
     * Assigned only in saveAutentication. The other methods use the static sets of
     * ApplicationDataContext directly and do not read this field.
     */
    ApplicationDataContext dataContext;
    DownloadFile dFile = new DownloadFile();
    /**
     * Reset to true at the start of each saveModule call and set to false when a teaching material
     * cannot be stored. Only when it is still true at the end does saveModule mark the module's
     * manifest row "Y" and decrement the session download counter.
     */
    Boolean allMaterialsSaved=true;
    /**
     * Limits saveAutentication's wipe-and-retry recovery to one extra attempt. It is set to true
     * just before the recursive call and back to false after it returns.
     */
    private boolean retryingAutentication = false;

    public Data() {
    }

    /**
     * Stores the logged-in user and student from a response with "user" and "student" objects and
     * returns the student, or null. If a local user has the same username, both rows are updated
     * from the JSON. If no user has that username and the user table is empty, new rows are
     * inserted. If another user is already stored, nothing is written and null is returned. The
     * password argument is stored, through Security.encrypt, only on insert.
     */
    public Student saveAutentication(Context context, JSONObject autentication, String password) {
        Student student = null;
        try {
            // A failure to build the data context is only printed, and the method goes on to the
            // static sets anyway.
            dataContext = new ApplicationDataContext(context,false);
        } catch (AdaFrameworkException e) {
            e.printStackTrace();
        }
        try {
            JSONObject userJson = autentication.getJSONObject("user");
            ApplicationDataContext.UserSet.fill();
            ApplicationDataContext.UserSet.fill("us_username = ? ",new String[]{userJson.getString("us_username")}, null);
            // Empty after the username filter means no local user has this username.
            if (ApplicationDataContext.UserSet.isEmpty()){
                ApplicationDataContext.UserSet.fill();
                // The unfiltered refill tells a fresh device apart from one that holds a different
                // account. Only a device with no user at all gets new rows, so a second account is
                // not created beside an existing one.
                if(ApplicationDataContext.UserSet.isEmpty()){
                    // Every field is read with getString or getInt, which throw JSONException for
                    // a missing key. The exception lands in the catch below and starts the
                    // wipe-and-retry path.
                    User user = new User(userJson.getInt("us_id"), userJson.getString("us_first_name"), userJson.getString("us_last_name"), userJson.getString("us_date_of_birth"),
                            userJson.getString("us_place_of_birth"), userJson.getString("us_gender"), userJson.getString("us_dpi"), userJson.getString("us_dpi_scan"),
                            userJson.getString("us_address"), userJson.getString("us_addr_country"), userJson.getString("us_addr_department"),
                            userJson.getString("us_addr_municipality"), userJson.getString("us_addr_village"), userJson.getString("us_addr_canton"),
                            userJson.getString("us_phone_home"), userJson.getString("us_phone_cell"), userJson.getString("us_email"),
                            userJson.getString("us_username"), Security.encrypt(password), userJson.getString("us_key_password"), userJson.getString("us_user_created"),
                            userJson.getString("us_date_created"), userJson.getString("us_user_modified"), userJson.getString("us_date_modified"),
                            userJson.getString("us_date_password_modified"), userJson.getString("us_status"),userJson.getString("us_image_avatar"));
                    // The user is added and saved before the student is built, so the student can
                    // reference the stored user.
                    ApplicationDataContext.UserSet.add(user);
                    ApplicationDataContext.UserSet.save();
                    JSONObject studentJson = autentication.getJSONObject("student");
                    // st_reading_level goes through nullToInteger, so a JSON null becomes 0.
                    // st_read_words uses getInt and throws if it is absent or null. The last
                    // argument is the literal "FALSE" for every new student.
                    student = new Student(studentJson.getInt("st_id"), studentJson.getString("st_photography"), studentJson.getString("st_birth_certificate"),
                            studentJson.getString("st_birth_cert_scan"), studentJson.getString("st_bank_code"), studentJson.getString("st_ethnic_group"),
                            studentJson.getString("st_mineduc_code"), studentJson.getString("st_token_balance"), user, studentJson.getString("st_profile_comments"),
                            nullToInteger(studentJson, "st_reading_level"), studentJson.getInt("st_read_words"), studentJson.getString("st_birth_certificate_folio"), "FALSE");
                    // The student is added only on this insert path. On the update path it is
                    // fetched from StudentSet instead.
                    ApplicationDataContext.StudentSet.add(student);
                    ApplicationDataContext.StudentSet.save();
                }
            }else{
                // Usuario Actualizar Datos Usuario
                User user = ApplicationDataContext.UserSet.get(0);
                // Update path: copies the profile, address, contact, status and avatar fields from
                // the response onto the first matching user. The username, stored password and
                // creation fields are left as they are.
                user.setFirstName(userJson.getString("us_first_name"));
                user.setLastName(userJson.getString("us_last_name"));
                user.setDateBirth(userJson.getString("us_date_of_birth"));
                user.setPlaceBirth(userJson.getString("us_place_of_birth"));
                user.setGender(userJson.getString("us_gender"));
                user.setDpi(userJson.getString("us_dpi"));
                user.setDpiScan(userJson.getString("us_dpi_scan"));
                user.setAddress(userJson.getString("us_address"));
                user.setAddrCountry(userJson.getString("us_addr_country"));
                user.setAddrDepartment(userJson.getString("us_addr_department"));
                user.setAddrMunicipality(userJson.getString("us_addr_municipality"));
                user.setAddrVillage(userJson.getString("us_addr_village"));
                user.setAddrCanton(userJson.getString("us_addr_canton"));
                user.setPhoneHome(userJson.getString("us_phone_home"));
                user.setPhoneCell(userJson.getString("us_phone_cell"));
                user.setEmail(userJson.getString("us_email"));
                // The modification user and date come from the server response, not from the
                // device.
                user.setDateModified(userJson.getString("us_date_modified"));
                user.setUserModified(userJson.getString("us_user_modified"));
                // setStatusUser holds the server's us_status value. It is separate from setStatus,
                // which tells the framework how to persist the entity.
                user.setStatusUser(userJson.getString("us_status"));
                user.setImage_avatar(userJson.getString("us_image_avatar"));
                // Guardar Datos Usuario
                user.setStatus(Entity.STATUS_UPDATED);
                // Saves this one user entity. The student update below saves the whole StudentSet
                // instead.
                ApplicationDataContext.UserSet.save(user);
                // Obtener Estudiante
                ApplicationDataContext.StudentSet.fill("st_user = ? ",new String[]{user.getID().toString()},null);
                // Takes the first student whose st_user is the user's local ID, so at least one
                // student row must exist for this user. An exception here also leads to the catch
                // and its recovery path.
                student = ApplicationDataContext.StudentSet.get(0);
                //Actualizar Datos Estudiante
                JSONObject studentJson = autentication.getJSONObject("student");
                // Marking the entity updated before the setters run makes the set-wide save below
                // write it as an update.
                student.setStatus(Entity.STATUS_UPDATED);
                // Replaces the stored server id with the one from the response, so a changed st_id
                // on the server is carried over.
                student.setId(studentJson.getInt("st_id"));
                student.setPhotography(studentJson.getString("st_photography"));
                student.setBirthCertificate(studentJson.getString("st_birth_certificate"));
                student.setBirthCertScan(studentJson.getString("st_birth_cert_scan"));
                student.setBankCode(studentJson.getString("st_bank_code"));
                student.setEthnicGroup(studentJson.getString("st_ethnic_group"));
                student.setMineducCode(studentJson.getString("st_mineduc_code"));
                student.setTokenBalance(studentJson.getString("st_token_balance"));
                student.setProfileComments(studentJson.getString("st_profile_comments"));
                // A JSON null reading level becomes 0 here, the same as on insert.
                student.setReadingLevel(nullToInteger(studentJson, "st_reading_level"));
                student.setReadWords(studentJson.getInt("st_read_words"));
                student.setBirthCertificateFolio(studentJson.getString("st_birth_certificate_folio"));
                // Guardar Estudiante Actualizado
                ApplicationDataContext.StudentSet.save();
            }
        } catch (Exception e) {
            // Recovery on the first failure: the database is backed up and deleted through
            // AccesData, then the whole method runs again with the same input. During that nested
            // run the flag is true, so a second failure skips this block, and at most two attempts
            // run per outer call.
            if (!retryingAutentication) {
                AccesData objAcces = new AccesData();
                objAcces.BackupDatabase();
                objAcces.DeleteDataBase();
                retryingAutentication = true;
                // The nested run's result replaces student. On a fresh database the nested run
                // takes the insert path, because the user table is now empty.
                student = saveAutentication(context, autentication, password);
                // Cleared after the retry so that a later, separate call can recover again.
                retryingAutentication = false;
            }
            // The original exception is printed after any retry, so the log shows the first
            // failure even when the retry succeeded.
            e.printStackTrace();
        }
        // Returns null when the device holds a different account, or when both attempts failed
        // before a student was assigned.
        return student;
    }

    /**
     * Upserts one institution keyed by in_id. Returns true once the insert or update has been
     * saved. Any missing JSON key throws before the save, so nothing is written and false is
     * returned.
     */
    public boolean saveInstitution(Context context, JSONObject dataInstitution) {
        boolean saved = false;
        try {
            // The id is passed as a string selection argument, so the in_id value from the JSON is
            // used as written.
            ApplicationDataContext.InstitutionSet.fill("in_id = ? ",new String[]{dataInstitution.getString("in_id")},null);
            if(ApplicationDataContext.InstitutionSet.isEmpty()){
                // The institution's own id comes from getString, unlike most entities here, whose
                // ids are read with getInt.
                Institution institution = new Institution(dataInstitution.getString("in_id") ,dataInstitution.getString("in_name"), dataInstitution.getString("in_legal_name"), dataInstitution.getString("in_institution_type"),
                        dataInstitution.getString("in_operation_type"), dataInstitution.getString("in_is_public"), dataInstitution.getString("in_edu_primary"), dataInstitution.getString("in_edu_basics"),
                        dataInstitution.getString("in_edu_diversified"), dataInstitution.getString("in_edu_university"), dataInstitution.getString("in_edu_technical"),
                        dataInstitution.getString("in_edu_professional"), dataInstitution.getString("in_address"), dataInstitution.getString("in_addr_department"),
                        dataInstitution.getString("in_addr_municipality"), dataInstitution.getString("in_addr_village"), dataInstitution.getString("in_addr_canton"),
                        dataInstitution.getString("in_addr_country"), dataInstitution.getString("in_telephone"), dataInstitution.getString("in_email"), dataInstitution.getString("in_website"),
                        dataInstitution.getString("in_tax_id"), dataInstitution.getString("in_mineduc_authorization"), dataInstitution.getString("in_logo_file"), dataInstitution.getString("in_status"), dataInstitution.getString("in_sector"), dataInstitution.getString("in_plan"),
                        dataInstitution.getString("in_working_day"), dataInstitution.getString("in_delivery_method"), dataInstitution.getString("in_governmental_agreement_number"), dataInstitution.getString("in_governmental_agreement_date"), dataInstitution.getString("in_departmental_resolution_number"),
                        dataInstitution.getString("in_departmental_resolution_date"), dataInstitution.getString("in_by_maturity"), dataInstitution.getString("in_educational_establishment_number"), dataInstitution.getString("in_educational_establishment_level"),
                        dataInstitution.getString("in_educational_establishment_code"), dataInstitution.getString("in_user_created"),dataInstitution.getString("in_date_created"), dataInstitution.getString("in_user_modified"), dataInstitution.getString("in_date_modified"), dataInstitution.getString("in_address2"), dataInstitution.getString("in_mineduc"));
                ApplicationDataContext.InstitutionSet.add(institution);
                ApplicationDataContext.InstitutionSet.save();
            }else{
                // Update path: overwrites every field from the response except the creation user
                // and date, which keep their first stored values.
                Institution updateInstitution = ApplicationDataContext.InstitutionSet.get(0);
                updateInstitution.setId(dataInstitution.getString("in_id"));
                updateInstitution.setName(dataInstitution.getString("in_name"));
                updateInstitution.setLegalName(dataInstitution.getString("in_legal_name"));
                updateInstitution.setInstitutionType(dataInstitution.getString("in_institution_type"));
                updateInstitution.setOperationType(dataInstitution.getString("in_operation_type"));
                updateInstitution.setIsPublic(dataInstitution.getString("in_is_public"));
                updateInstitution.setEduPrimary(dataInstitution.getString("in_edu_primary"));
                updateInstitution.setEduBasics(dataInstitution.getString("in_edu_basics"));
                updateInstitution.setEduDiversified(dataInstitution.getString("in_edu_diversified"));
                updateInstitution.setEduUniversity(dataInstitution.getString("in_edu_university"));
                updateInstitution.setEduTechnical(dataInstitution.getString("in_edu_technical"));
                updateInstitution.setEduProfessional(dataInstitution.getString("in_edu_professional"));
                updateInstitution.setAddress(dataInstitution.getString("in_address"));
                updateInstitution.setAddrDepartment(dataInstitution.getString("in_addr_department"));
                updateInstitution.setAddrMunicipality(dataInstitution.getString("in_addr_municipality"));
                updateInstitution.setAddrVillage(dataInstitution.getString("in_addr_village"));
                updateInstitution.setAddrCanton(dataInstitution.getString("in_addr_canton"));
                updateInstitution.setAddrCountry(dataInstitution.getString("in_addr_country"));
                updateInstitution.setTelephone(dataInstitution.getString("in_telephone"));
                updateInstitution.setEmail(dataInstitution.getString("in_email"));
                updateInstitution.setWebsite(dataInstitution.getString("in_website"));
                updateInstitution.setTaxId(dataInstitution.getString("in_tax_id"));
                updateInstitution.setMineducAuthorization(dataInstitution.getString("in_mineduc_authorization"));
                updateInstitution.setLogoFile(dataInstitution.getString("in_logo_file"));
                // setStatusInstitution holds the server's in_status. It is separate from the
                // setStatus(Entity.STATUS_UPDATED) call below, which marks the row for the update.
                updateInstitution.setStatusInstitution(dataInstitution.getString("in_status"));
                updateInstitution.setSector(dataInstitution.getString("in_sector"));
                updateInstitution.setPlan(dataInstitution.getString("in_plan"));
                updateInstitution.setWorkingDay(dataInstitution.getString("in_working_day"));
                updateInstitution.setDeliveryMethod(dataInstitution.getString("in_delivery_method"));
                updateInstitution.setGovernmentalAgreementDate(dataInstitution.getString("in_governmental_agreement_date"));
                updateInstitution.setGovernmentalAgreementNumber(dataInstitution.getString("in_governmental_agreement_number"));
                updateInstitution.setDepartmentalResolutionNumber(dataInstitution.getString("in_departmental_resolution_number"));
                updateInstitution.setDepartmentalResolutionDate(dataInstitution.getString("in_departmental_resolution_date"));
                updateInstitution.setByMaturity(dataInstitution.getString("in_by_maturity"));
                updateInstitution.setEducationalEstablishmentCode(dataInstitution.getString("in_educational_establishment_code"));
                updateInstitution.setEducationalEstablishmentNumber(dataInstitution.getString("in_educational_establishment_number"));
                updateInstitution.setEducationalEstablishmentLevel(dataInstitution.getString("in_educational_establishment_level"));
                updateInstitution.setUserModified(dataInstitution.getString("in_user_modified"));
                updateInstitution.setDateModified(dataInstitution.getString("in_date_modified"));
                updateInstitution.setAddress2(dataInstitution.getString("in_address2"));
                updateInstitution.setMineduc(dataInstitution.getString("in_mineduc"));
                // Guardar Datos Institucion
                updateInstitution.setStatus(Entity.STATUS_UPDATED);
                // Saving the whole set writes the changed row because it was marked STATUS_UPDATED
                // just above.
                ApplicationDataContext.InstitutionSet.save();
            }
            // Reached only when no exception was thrown, whichever of insert or update ran.
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * Upserts a career keyed by ca_id and linked to the institution named by ca_institution. If
     * that institution is not stored yet, nothing is written and false is returned, so
     * saveInstitution must run first for the same institution.
     */
    public boolean saveCareer(Context context, JSONObject dataCareer) {
        boolean saved = false;
        try {
            // Both sets are filled before any check. Their contents are then read only through
            // get(0) inside the branches below.
            ApplicationDataContext.CareerSet.fill("ca_id = ? ",new String[]{dataCareer.getString("ca_id")},null);
            ApplicationDataContext.InstitutionSet.fill("in_id = ? ", new String[]{dataCareer.getString("ca_institution")}, null);
            if (!ApplicationDataContext.InstitutionSet.isEmpty()) {
                // The career's existence is checked only after the parent institution has been
                // confirmed.
                if (ApplicationDataContext.CareerSet.isEmpty()) {
                    Career career = new Career(dataCareer.getInt("ca_id"), dataCareer.getString("ca_name"), dataCareer.getString("ca_description"),
                            dataCareer.getString("ca_user_created"),dataCareer.getString("ca_date_created"), dataCareer.getString("ca_user_modified"),
                            dataCareer.getString("ca_date_modified") , ApplicationDataContext.InstitutionSet.get(0));
                    ApplicationDataContext.CareerSet.add(career);
                    ApplicationDataContext.CareerSet.save();
                } else {
                    // Update path: the name, description, modification fields and institution link
                    // are refreshed. The creation fields and id stay as stored.
                    Career career = ApplicationDataContext.CareerSet.get(0);
                    career.setName(dataCareer.getString("ca_name"));
                    career.setDescription(dataCareer.getString("ca_description"));
                    career.setUserModified(dataCareer.getString("ca_user_modified"));
                    career.setDateModified(dataCareer.getString("ca_date_modified"));
                    career.setInstitution(ApplicationDataContext.InstitutionSet.get(0));
                    career.setStatus(Entity.STATUS_UPDATED);
                    ApplicationDataContext.CareerSet.save();
                }
                // false is returned both when the institution is missing and when an exception
                // occurs, so callers cannot tell the two apart.
                saved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * Upserts a grade keyed by gr_id. Both the career (gr_career) and the institution
     * (gr_institution) must already be stored, so saveCareer and saveInstitution must run before
     * this. Otherwise false is returned with nothing written.
     */
    public boolean saveGrade(Context context, JSONObject dataGrade) {
        boolean saved = false;
        try {
            ApplicationDataContext.CareerSet.fill("ca_id = ? ",new String[]{dataGrade.getString("gr_career")},null);
            ApplicationDataContext.InstitutionSet.fill("in_id = ? ",new String[]{dataGrade.getString("gr_institution")},null);
            ApplicationDataContext.GradeSet.fill("gr_id = ? ",new String[]{dataGrade.getString("gr_id")},null);

            // Both parents are checked together. A missing career or a missing institution each
            // skips the whole save.
            if (!ApplicationDataContext.CareerSet.isEmpty() && !ApplicationDataContext.InstitutionSet.isEmpty()) {
                if (ApplicationDataContext.GradeSet.isEmpty()) {
                    // The server gr_id is boxed with Integer.valueOf for the constructor. getInt
                    // throws if gr_id is not numeric, which returns false.
                    Grade grade = new Grade(Integer.valueOf(dataGrade.getInt("gr_id")),
                            dataGrade.getString("gr_name"),
                            ApplicationDataContext.InstitutionSet.get(0),
                            ApplicationDataContext.CareerSet.get(0),
                            dataGrade.getString("gr_user_created"),
                            dataGrade.getString("gr_date_created"),
                            dataGrade.getString("gr_user_modified"),
                            dataGrade.getString("gr_date_modified")
                    );
                    ApplicationDataContext.GradeSet.add(grade);
                    ApplicationDataContext.GradeSet.save();
                }else{

                    // Update path: the name, both parent links and the modification fields are
                    // replaced. The id and creation fields stay as stored.
                    Grade gradeUpdate = ApplicationDataContext.GradeSet.get(0);
                    gradeUpdate.setName(dataGrade.getString("gr_name"));
                    gradeUpdate.setInstitution(ApplicationDataContext.InstitutionSet.get(0));
                    gradeUpdate.setCareer(ApplicationDataContext.CareerSet.get(0));
                    gradeUpdate.setUserModified(dataGrade.getString("gr_user_modified"));
                    gradeUpdate.setDateModified(dataGrade.getString("gr_date_modified"));
                    gradeUpdate.setStatus(Entity.STATUS_UPDATED);
                    ApplicationDataContext.GradeSet.save();
                }
                saved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * Upserts a grade section keyed by gs_id under the grade named by gs_grade. It returns false
     * without writing when that grade is not stored yet.
     */
    public boolean saveGradeSection(Context context, JSONObject dataGradeSection) {
        boolean saved = false;
        try {
            ApplicationDataContext.GradeSet.fill("gr_id = ? ",new String[]{dataGradeSection.getString("gs_grade")}, null);
            ApplicationDataContext.GradeSectionSet.fill("gs_id = ? ", new String[]{dataGradeSection.getString("gs_id")}, null);
            if (!ApplicationDataContext.GradeSet.isEmpty()) {
                if (ApplicationDataContext.GradeSectionSet.isEmpty()) {
                    // A new section keeps only its id, its name and the stored grade.
                    GradeSection gradeSection = new GradeSection(dataGradeSection.getInt("gs_id"),
                            dataGradeSection.getString("gs_name"), ApplicationDataContext.GradeSet.get(0));
                    ApplicationDataContext.GradeSectionSet.add(gradeSection);
                    ApplicationDataContext.GradeSectionSet.save();
                } else {
                    GradeSection gradeSectionUpdate = ApplicationDataContext.GradeSectionSet.get(0);
                    // setId writes back the same gs_id the row was found by, so the value does not
                    // change.
                    gradeSectionUpdate.setId(dataGradeSection.getInt("gs_id"));
                    gradeSectionUpdate.setName(dataGradeSection.getString("gs_name"));
                    gradeSectionUpdate.setGrade(ApplicationDataContext.GradeSet.get(0));
                    gradeSectionUpdate.setStatus(Entity.STATUS_UPDATED);
                    // Saved through the whole set, which writes this row because it was marked
                    // STATUS_UPDATED.
                    ApplicationDataContext.GradeSectionSet.save();
                }
                saved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * Upserts a subject keyed by su_id under the institution named by su_institution. When the
     * institution is not stored, the subject lookup does not run and false is returned.
     */
    public boolean saveSubject(Context context, JSONObject dataSubject) {
        boolean saved = false;
        try {
            ApplicationDataContext.InstitutionSet.fill("in_id = ? ",new String[]{dataSubject.getString("su_institution")},null);
            if (!ApplicationDataContext.InstitutionSet.isEmpty()) {

                // The subject lookup runs only after the institution has been found.
                ApplicationDataContext.SubjectSet.fill("su_id = ? ", new String[]{dataSubject.getString("su_id")}, null);
                if (ApplicationDataContext.SubjectSet.isEmpty()) {
                    // The server su_id is boxed with Integer.valueOf for the constructor.
                    Subject subject = new Subject(Integer.valueOf(dataSubject.getInt("su_id")),
                            dataSubject.getString("su_name"),
                            dataSubject.getString("su_description"), ApplicationDataContext.InstitutionSet.get(0)
                    );
                    ApplicationDataContext.SubjectSet.add(subject);
                    ApplicationDataContext.SubjectSet.save();

                } else {

                    // Update path: replaces the id, name, description and institution link of the
                    // first match.
                    Subject subjectUpdate = ApplicationDataContext.SubjectSet.get(0);
                    subjectUpdate.setId(dataSubject.getInt("su_id"));
                    subjectUpdate.setName(dataSubject.getString("su_name"));
                    subjectUpdate.setDescription(dataSubject.getString("su_description"));
                    subjectUpdate.setInstitution(ApplicationDataContext.InstitutionSet.get(0));
                    subjectUpdate.setStatus(Entity.STATUS_UPDATED);
                    ApplicationDataContext.SubjectSet.save();
                }
                // true means the institution existed and the insert or update was saved.
                saved = true;
            }
        } catch (Exception e) {
        }
        // The catch above does not print the exception, so a failure in this method shows only as
        // false.
        return saved;
    }

    /**
     * Upserts the link between a subject and a grade, keyed by sg_id. Both the subject
     * (sg_subject) and the grade (sg_grade) must already be stored, otherwise false is returned
     * with nothing written.
     */
    public boolean saveSubjectGrade(Context context, JSONObject dataSubjectGrade) {
        boolean saved = false;
        try {
            ApplicationDataContext.SubjectSet.fill("su_id = ? ",new String[]{dataSubjectGrade.getString("sg_subject")},null);
            ApplicationDataContext.GradeSet.fill("gr_id = ? ",new String[]{dataSubjectGrade.getString("sg_grade")},null);
            if (!ApplicationDataContext.SubjectSet.isEmpty() && !ApplicationDataContext.GradeSet.isEmpty()) {

                // The link's own row is looked up only after both parents are known to exist.
                ApplicationDataContext.SubjectGradeSet.fill("sg_id = ? ",new String[]{dataSubjectGrade.getString("sg_id")},null);
                if (ApplicationDataContext.SubjectGradeSet.isEmpty()) {
                    SubjectGrade subjectGradeInsert = new SubjectGrade(dataSubjectGrade.getInt("sg_id"),
                            ApplicationDataContext.SubjectSet.get(0),
                            ApplicationDataContext.GradeSet.get(0),
                            dataSubjectGrade.getString("sg_user_created"),
                            dataSubjectGrade.getString("sg_date_created"),
                            dataSubjectGrade.getString("sg_user_modified"),
                        dataSubjectGrade.getString("sg_date_modified")
                    );
                    ApplicationDataContext.SubjectGradeSet.add(subjectGradeInsert);
                    ApplicationDataContext.SubjectGradeSet.save();

                } else {

                    // Update path: both parent links and the modification fields are replaced. The
                    // creation fields stay as first stored.
                    SubjectGrade subjectGradeUpdate = ApplicationDataContext.SubjectGradeSet.get(0);
                    subjectGradeUpdate.setId(dataSubjectGrade.getInt("sg_id"));
                    subjectGradeUpdate.setGrade(ApplicationDataContext.GradeSet.get(0));
                    subjectGradeUpdate.setSubject(ApplicationDataContext.SubjectSet.get(0));
                    subjectGradeUpdate.setUserModified(dataSubjectGrade.getString("sg_user_modified"));
                    subjectGradeUpdate.setDateModified(dataSubjectGrade.getString("sg_date_modified"));
                    subjectGradeUpdate.setStatus(Entity.STATUS_UPDATED);
                    ApplicationDataContext.SubjectGradeSet.save();
                }
                saved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * Records which server entities the student should have, one Manifest row per entity_key. An
     * existing non-module row whose entity_modified differs is set to entity_sync "N". An existing
     * MODULE row gets its description and entity_id refreshed and keeps its sync value. Unknown
     * keys are queued and added in one batch after the loop, so an exception part way through
     * loses the queued new rows, while updates already saved stay.
     */
    public void saveManifest(Context context, JSONArray manifest, Student student) {
        try {
            // Holds only the new rows. They are added to ManifestSet after the loop, not inside
            // it.
            List<Manifest> list = new ArrayList<Manifest>();
            for (int i = 0; i < manifest.length(); i++) {
                JSONObject manifestJson = manifest.getJSONObject(i);
                // Lookup by key, ordered by entity_priority. Only the first row is used if a key
                // matches more than one.
                ApplicationDataContext.ManifestSet.fill("entity_key = ? ",new String[]{manifestJson.getString("entity_key")},"entity_priority");
                if (!ApplicationDataContext.ManifestSet.isEmpty()) {
                    Manifest row = ApplicationDataContext.ManifestSet.get(0);
                    // Si es diferente el registro y no es un Modulo
                    if (!row.getEntityModified().equals(manifestJson.getString("entity_modified")) &&
                            !row.getEntityType().equalsIgnoreCase("MODULE")) {
                        row.setEntitySync("N");
                        row.setStatus(Entity.STATUS_UPDATED);
                        ApplicationDataContext.ManifestSet.save();
                    }
                    if (row.getEntityType().equalsIgnoreCase("MODULE")) {
                        // A single space is the default when the response has no description.
                        String description = " ";
                        if (manifestJson.has("description")){
                            description = manifestJson.getString("description");
                        }
                        row.setEntityDescription(description);
                        // For a module row the entity_id is also overwritten from the response.
                        row.setEntityId(manifestJson.getInt("entity_id"));
                        row.setStatus(Entity.STATUS_UPDATED);
                        ApplicationDataContext.ManifestSet.save();
                    }
                }else{
                    // New rows use a single-space description and number when those keys are
                    // absent from the response.
                    String description = " ";
                    if(manifestJson.has("description")){
                        description= manifestJson.getString("description");
                    }
                    String number = " ";
                    if(manifestJson.has("number")){
                        number = manifestJson.getString("number");
                    }
                    // The new row is linked to the student passed in. A key that appears twice in
                    // one array is not found by the lookup on its second occurrence either, so it
                    // is queued twice.
                    list.add(new Manifest(manifestJson.getString("entity_key"),
                                        manifestJson.getInt("entity_id"),
                                        manifestJson.getString("entity_type"),
                                        manifestJson.getString("entity_modified"),
                                        manifestJson.getInt("entity_priority"), student,
                                        description, number, 0));
                }
            }
            // A single addAll and save writes every queued new row at once. With no new keys the
            // list is empty.
            ApplicationDataContext.ManifestSet.addAll(list);
            ApplicationDataContext.ManifestSet.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts a school cycle keyed by cy_id under the institution named by cy_institution. It
     * returns false without writing when that institution is not stored.
     */
    public boolean saveShoolCycle(Context context, JSONObject dataSchoolCycle) {
        boolean saved = false;
        try {
            ApplicationDataContext.InstitutionSet.fill("in_id = ? ", new String[]{dataSchoolCycle.getString("cy_institution")}, null);
            if(!ApplicationDataContext.InstitutionSet.isEmpty()){
                // The cycle lookup runs only after the institution has been found.
                ApplicationDataContext.SchoolCycleSet.fill("cy_id = ? ",new String[]{dataSchoolCycle.getString("cy_id")},null);
                if (ApplicationDataContext.SchoolCycleSet.isEmpty()) {
                    SchoolCycle schoolCycle = new SchoolCycle(dataSchoolCycle.getInt("cy_id"), dataSchoolCycle.getString("cy_name"), dataSchoolCycle.getString("cy_date_start"),
                            dataSchoolCycle.getString("cy_date_end"), ApplicationDataContext.InstitutionSet.get(0)
                    );
                    ApplicationDataContext.SchoolCycleSet.add(schoolCycle);
                    ApplicationDataContext.SchoolCycleSet.save();
                } else {

                    // Update path: the institution, dates and name are replaced. The id is not
                    // rewritten here, unlike several sibling methods.
                    SchoolCycle schoolCycleUpdate = ApplicationDataContext.SchoolCycleSet.get(0);
                    schoolCycleUpdate.setInstitution(ApplicationDataContext.InstitutionSet.get(0));
                    schoolCycleUpdate.setDateStart(dataSchoolCycle.getString("cy_date_start"));
                    schoolCycleUpdate.setDateEnd(dataSchoolCycle.getString("cy_date_end"));
                    schoolCycleUpdate.setName(dataSchoolCycle.getString("cy_name"));
                    schoolCycleUpdate.setStatus(Entity.STATUS_UPDATED);

                    ApplicationDataContext.SchoolCycleSet.save();
                }
                saved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * Upserts an educational resource keyed by er_id. There is no parent check, so it returns true
     * whenever the JSON is complete. saveModule needs these rows to exist before it links
     * resources to lessons.
     */
    public boolean saveEducationalResource(Context context, JSONObject dataEducationalResource) {
        boolean saved = false;
        try {
            ApplicationDataContext.EducationalResourceSet.fill("er_id = ? ", new String[]{dataEducationalResource.getString("er_id")}, null);
            if (ApplicationDataContext.EducationalResourceSet.isEmpty()) {
                // The server er_status and er_key are stored with the resource. Both are read with
                // getString, so a missing key throws and returns false.
                EducationalResource educationalResource = new EducationalResource(dataEducationalResource.getInt("er_id"), dataEducationalResource.getString("er_educational_resource_type"),
                        dataEducationalResource.getString("er_instructions"), dataEducationalResource.getString("er_user_created"), dataEducationalResource.getString("er_date_created"),
                        dataEducationalResource.getString("er_user_modified"), dataEducationalResource.getString("er_date_modified"), dataEducationalResource.getString("er_status"),
                        dataEducationalResource.getString("er_key")
                );
                ApplicationDataContext.EducationalResourceSet.add(educationalResource);
                ApplicationDataContext.EducationalResourceSet.save();
            } else {
                EducationalResource educationalResourceUpdate = ApplicationDataContext.EducationalResourceSet.get(0);
                // Update path: every field except the creation user and date is replaced from the
                // response.
                educationalResourceUpdate.setId(dataEducationalResource.getInt("er_id"));
                educationalResourceUpdate.setEducationalResourceType(dataEducationalResource.getString("er_educational_resource_type"));
                educationalResourceUpdate.setInstructions(dataEducationalResource.getString("er_instructions"));
                // setUsmodified is the setter for the modification user on this entity.
                educationalResourceUpdate.setUsmodified(dataEducationalResource.getString("er_user_modified"));
                educationalResourceUpdate.setDateModified(dataEducationalResource.getString("er_date_modified"));
                // setStatusEducationalResource holds the server's er_status, separate from the
                // framework status set on the next line.
                educationalResourceUpdate.setStatusEducationalResource(dataEducationalResource.getString("er_status"));
                educationalResourceUpdate.setKey(dataEducationalResource.getString("er_key"));
                educationalResourceUpdate.setStatus(Entity.STATUS_UPDATED);
                ApplicationDataContext.EducationalResourceSet.save();
            }
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * Upserts one student note keyed by sn_id, attached to the given lesson and student. A null
     * response, or one without sn_id, writes nothing and returns false. This covers a lesson for
     * which the server sends no note.
     */
    public boolean saveNotepadStudent(Context context, JSONObject data, Lesson lesson, Student student) {
        boolean saved = false;
        if (data != null) {
            try {
                if (data.has("sn_id")) {
                    ApplicationDataContext.StudentNotepadSet.fill("sn_id = ? ", new String[]{data.getString("sn_id")}, null);
                    if (ApplicationDataContext.StudentNotepadSet.isEmpty()) {
                        // New notes are stored with sync "Y", since their content came from the
                        // server.
                        StudentNotepad studentNotepad = new StudentNotepad(data.getInt("sn_id"), data.getString("sn_date_created"), data.getString("sn_title"),
                                data.getString("sn_note"), student, lesson, "Y");
                        ApplicationDataContext.StudentNotepadSet.add(studentNotepad);
                        ApplicationDataContext.StudentNotepadSet.save();
                    } else {
                        StudentNotepad studentNotepadUpdate = ApplicationDataContext.StudentNotepadSet.get(0);
                        // On update the server id is written through setIdWeb, and the student and
                        // lesson links are replaced with the objects passed in.
                        studentNotepadUpdate.setIdWeb(data.getInt("sn_id"));
                        studentNotepadUpdate.setDateCreated(data.getString("sn_date_created"));
                        studentNotepadUpdate.setTitle(data.getString("sn_title"));
                        studentNotepadUpdate.setNote(data.getString("sn_note"));
                        studentNotepadUpdate.setStudent(student);
                        studentNotepadUpdate.setLesson(lesson);
                        // Set back to "Y" on update as well, so a server copy overwrites any local
                        // edits to this note.
                        studentNotepadUpdate.setSync("Y");
                        studentNotepadUpdate.setStatus(Entity.STATUS_UPDATED);
                        ApplicationDataContext.StudentNotepadSet.save();
                    }
                    saved = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return saved;
    }

    /**
     * Stores one teaching material and its type-specific content from one JSON response, with
     * insert only and no duplicate check. Returns null for null data, for data without
     * "teaching_material", and on any exception. If an exception follows the save of the teaching
     * material row, that row is deleted again.
     */
    public TeachingMaterial saveMaterial(Context context, JSONObject data) {
        // Stays null until the teaching material row is built, so the catch below can tell whether
        // anything needs to be marked deleted.
        TeachingMaterial teachingMaterialResult = null;
        try {
            if (data != null && data.has("teaching_material")) {
                JSONObject teching_materialJson = data.getJSONObject("teaching_material");
                // tm_subject_grade goes through nullToInteger, so a JSON null becomes 0. The id
                // and every other field must be present.
                teachingMaterialResult = new TeachingMaterial(teching_materialJson.getInt("tm_id"), teching_materialJson.getString("tm_material_type"),
                        teching_materialJson.getString("tm_status"), teching_materialJson.getString("tm_is_free"), teching_materialJson.getString("tm_is_public"),
                        nullToInteger(teching_materialJson,"tm_subject_grade"), teching_materialJson.getString("tm_theme"), teching_materialJson.getString("tm_tags"),
                        teching_materialJson.getString("tm_main_teaching_material"), teching_materialJson.getString("tm_objectives"), teching_materialJson.getString("tm_user_created"),
                        teching_materialJson.getString("tm_date_created"), teching_materialJson.getString("tm_user_modified"), teching_materialJson.getString("tm_date_modified"));
                // The teaching material is saved before any type-specific row, so each child can
                // reference it and getID is set for the cleanup in the catch.
                ApplicationDataContext.TeachingMaterialSet.add(teachingMaterialResult);
                ApplicationDataContext.TeachingMaterialSet.save();

                // Only one branch runs, chosen by the stored material type without regard to case.
                // A type matched by no branch stores only the teaching material row and returns
                // it.
                if (teachingMaterialResult.getMaterialType().equalsIgnoreCase("BOOK")) {
                    JSONObject bookJson = data.getJSONObject("book");
                    // Each of the three word counts goes through nullToInteger, so a missing level
                    // count becomes 0 while its file field must still be present.
                    Book book = new Book(bookJson.getInt("bo_id"), bookJson.getString("bo_title"), bookJson.getString("bo_authors"),
                            bookJson.getString("bo_editor"), bookJson.getString("bo_description"), bookJson.getString("bo_publication_date"),
                            bookJson.getString("bo_has_audio"), nullToInteger(bookJson, "bo_number_words_level_1"), bookJson.getString("bo_file_level_1"),
                            nullToInteger(bookJson, "bo_number_words_level_2"), bookJson.getString("bo_file_level_2"),
                            nullToInteger(bookJson,"bo_number_words_level_3"), bookJson.getString("bo_file_level_3"), teachingMaterialResult);
                    ApplicationDataContext.BookSet.add(book);
                    ApplicationDataContext.BookSet.save();
                } else if (teachingMaterialResult.getMaterialType().equalsIgnoreCase("VIDEO")) {
                    JSONObject videoJson = data.getJSONObject("video");
                    // Every video field is read with getString, so the response must carry all of
                    // them, even empty.
                    Video video = new Video(videoJson.getInt("vi_id"), videoJson.getString("vi_type"), videoJson.getString("vi_title"),
                            videoJson.getString("vi_instructions"), videoJson.getString("vi_topic"), videoJson.getString("vi_author"),
                            videoJson.getString("vi_source"), videoJson.getString("vi_format"), videoJson.getString("vi_duration"),
                            videoJson.getString("vi_description"), videoJson.getString("vi_filename"), videoJson.getString("vi_url"),
                            videoJson.getString("vi_has_student_response"), videoJson.getString("vi_delivery_method"), teachingMaterialResult);
                    ApplicationDataContext.VideoSet.add(video);
                    ApplicationDataContext.VideoSet.save();
                } else if (teachingMaterialResult.getMaterialType().equalsIgnoreCase("AUDIO")) {
                    JSONObject audioJson = data.getJSONObject("audio");
                    // An audio row is built from the "audio" object and linked to the teaching
                    // material just saved.
                    Audio audio = new Audio(audioJson.getInt("au_id"), audioJson.getString("au_type"), audioJson.getString("au_title"),
                            audioJson.getString("au_instructions"), audioJson.getString("au_author"), audioJson.getString("au_source"),
                            audioJson.getString("au_format"), audioJson.getString("au_duration"), audioJson.getString("au_description"),
                            audioJson.getString("au_source"), audioJson.getString("au_url"), audioJson.getString("au_has_student_response"),
                            audioJson.getString("au_delivery_method"), teachingMaterialResult);
                    ApplicationDataContext.AudioSet.add(audio);
                    ApplicationDataContext.AudioSet.save();
                } else if (teachingMaterialResult.getMaterialType().equalsIgnoreCase("ANAGRAMA")
                        || teachingMaterialResult.getMaterialType().equalsIgnoreCase("WORDSEARCH")
                        || teachingMaterialResult.getMaterialType().equalsIgnoreCase("CROSSWORDS")) {
                    JSONObject jsonObject = null;
                    // The word game JSON is chosen by which key is present, not by the material
                    // type, checking anagram, then wordserch, then crosswords. If none is present,
                    // jsonObject stays null, the next line throws, and the method returns null
                    // after deleting the teaching material row again.
                    if (data.has("anagram")) {
                        // The anagram object is taken first when the response holds more than one
                        // of these keys.
                        jsonObject = data.getJSONObject("anagram");
                    } else if (data.has("wordserch")) {
                        jsonObject = data.getJSONObject("wordserch");
                    } else if (data.has("crosswords")) {
                        jsonObject = data.getJSONObject("crosswords");
                    }
                    // Both grid dimensions go through nullToInteger, so a JSON null becomes 0.
                    WordGame wordGame = new WordGame(jsonObject.getInt("wg_id"), jsonObject.getString("wg_type"), jsonObject.getString("wg_title"),
                            jsonObject.getString("wg_instructions"), nullToInteger(jsonObject, "wg_dim_horizontal"),
                            nullToInteger(jsonObject,"wg_dim_vertical"), teachingMaterialResult);
                    ApplicationDataContext.WordGameSet.add(wordGame);
                    ApplicationDataContext.WordGameSet.save();
                    // Each word is linked to the word game saved just above and is saved on its
                    // own, so a failure part way through leaves the earlier words stored.
                    JSONArray wordsJsonArray = data.getJSONArray("words");
                    for (int i = 0; i < wordsJsonArray.length(); i++) {
                        JSONObject wordJson = wordsJsonArray.getJSONObject(i);
                        WordGameWord wordGameWord = new WordGameWord(wordJson.getInt("gw_id"), wordJson.getString("gw_word"),
                                wordJson.getString("gw_definition"), wordJson.getString("gw_direction"), nullToInteger(wordJson, "gw_order"), wordGame);
                        ApplicationDataContext.WordGameWordSet.add(wordGameWord);
                        ApplicationDataContext.WordGameWordSet.save();
                    }
                } else if (teachingMaterialResult.getMaterialType().equalsIgnoreCase("INVESTIGATION")) {
                    // The investigation row is saved before its resources, which reference it.
                    JSONObject investigationJson = data.getJSONObject("investigation");
                    Investigation investigation;
                    investigation = new Investigation(investigationJson.getInt("in_id"), investigationJson.getString("in_title"),
                            investigationJson.getString("in_instructions"), investigationJson.getString("in_delivery_method"),
                            teachingMaterialResult);
                    ApplicationDataContext.InvestigationSet.add(investigation);
                    ApplicationDataContext.InvestigationSet.save();
                    // Each resource file name becomes its own row linked to this investigation.
                    JSONArray investigationResourcesJsonArray = data.getJSONArray("investigation_resource");
                    for (int i = 0; i < investigationResourcesJsonArray.length(); i++) {
                        JSONObject investigationResourceJson = investigationResourcesJsonArray.getJSONObject(i);
                        InvestigationResource investigationResource;
                        investigationResource = new InvestigationResource(investigationResourceJson.getInt("ir_id"),
                                investigationResourceJson.getString("ir_filename"), investigation);
                        ApplicationDataContext.InvestigationResourceSet.add(investigationResource);
                        ApplicationDataContext.InvestigationResourceSet.save();
                    }
                } else if (teachingMaterialResult.getMaterialType().equalsIgnoreCase("PERFORMANCE")) {
                    // A performance has no child rows. Its single row is linked straight to the
                    // teaching material.
                    JSONObject performanceJson = data.getJSONObject("performance");
                    Performance performance = new Performance(performanceJson.getInt("pe_id"), performanceJson.getString("pe_type"),
                            performanceJson.getString("pe_title"), performanceJson.getString("pe_delivery_type"),
                            performanceJson.getString("pe_instructions"), teachingMaterialResult);
                    ApplicationDataContext.PerformanceSet.add(performance);
                    ApplicationDataContext.PerformanceSet.save();
                } else if (teachingMaterialResult.getMaterialType().equalsIgnoreCase("CONCEPT_PARING")
                        || teachingMaterialResult.getMaterialType().equalsIgnoreCase("CONCEPT_ORDERING")) {
                    // Both CONCEPT_PARING and CONCEPT_ORDERING read the same "concept_paring"
                    // object and are stored as ConceptOrdering rows.
                    JSONObject conceptParingJson = data.getJSONObject("concept_paring");
                    ConceptOrdering conceptOrdering = new ConceptOrdering(conceptParingJson.getInt("cr_id"), conceptParingJson.getString("cr_name"),
                            conceptParingJson.getString("cr_instructions"), teachingMaterialResult);
                    ApplicationDataContext.ConceptOrderingSet.add(conceptOrdering);
                    ApplicationDataContext.ConceptOrderingSet.save();

                    // Each concept carries its pair and its order text. oc_order is read as a
                    // string, not through nullToInteger.
                    JSONArray orderingConceptsJsonArray = data.getJSONArray("concepts");
                    for (int i = 0; i < orderingConceptsJsonArray.length(); i++) {
                        JSONObject orderingConceptJson = orderingConceptsJsonArray.getJSONObject(i);
                        OrderingConcept orderingConcept = new OrderingConcept(orderingConceptJson.getInt("oc_id"), orderingConceptJson.getString("oc_concept"),
                                orderingConceptJson.getString("oc_pair"), orderingConceptJson.getString("oc_order"), conceptOrdering);
                        ApplicationDataContext.OrderingConceptSet.add(orderingConcept);
                        ApplicationDataContext.OrderingConceptSet.save();
                    }
                } else if (teachingMaterialResult.getMaterialType().equalsIgnoreCase("WEB_LINK")) {
                    // The link's URL and instructions are stored as given. The material opens
                    // nothing at save time.
                    JSONObject webLinkJson = data.getJSONObject("web_link");
                    WebLink webLink = new WebLink(webLinkJson.getInt("wl_id"), webLinkJson.getString("wl_title"),
                            webLinkJson.getString("wl_url"), webLinkJson.getString("wl_instructions"), teachingMaterialResult);
                    ApplicationDataContext.WebLinkSet.add(webLink);
                    ApplicationDataContext.WebLinkSet.save();
                } else if (teachingMaterialResult.getMaterialType().equalsIgnoreCase("MATERIAL_SUPPORT")) {
                    // MATERIAL_SUPPORT is stored as a File row from the "file" object.
                    JSONObject fileJson = data.getJSONObject("file");
                    File file = new File(fileJson.getInt("fi_id"), fileJson.getString("fi_title"),
                            fileJson.getString("fi_instructions"), fileJson.getString("fi_source"),
                            fileJson.getString("fi_description"), teachingMaterialResult);
                    ApplicationDataContext.FileSet.add(file);
                    ApplicationDataContext.FileSet.save();
                } else if (teachingMaterialResult.getMaterialType().equalsIgnoreCase("SHORT_MATERIAL")) {
                    JSONObject shortMaterialJson = data.getJSONObject("short_material");
                    ShortMaterial shortMaterial = new ShortMaterial(shortMaterialJson.getInt("sm_id"), shortMaterialJson.getString("sm_title"),
                            shortMaterialJson.getString("sm_instructions"), shortMaterialJson.getString("sm_text"),
                            shortMaterialJson.getString("sm_image"), teachingMaterialResult);
                    ApplicationDataContext.ShortMaterialSet.add(shortMaterial);
                    ApplicationDataContext.ShortMaterialSet.save();
                } else if (teachingMaterialResult.getMaterialType().equalsIgnoreCase("DIALOGUE")) {
                    // The dialog is saved first, then every character, then the lines. Lines look
                    // up their characters in the database, so the characters must already be
                    // stored.
                    JSONObject dialogJson = data.getJSONObject("dialog");
                    Dialog dialog = new Dialog(dialogJson.getInt("da_id"), dialogJson.getString("da_title"),
                            dialogJson.getString("da_instructions"), teachingMaterialResult);
                    ApplicationDataContext.DialogSet.add(dialog);
                    ApplicationDataContext.DialogSet.save();

                    JSONArray dialogCharactersJsonArray = data.getJSONArray("dialog_characters");
                    for (int i = 0; i < dialogCharactersJsonArray.length(); i++) {
                        JSONObject dialogCharacterJson = dialogCharactersJsonArray.getJSONObject(i);
                        DialogCharacter dialogCharacter = new DialogCharacter(dialogCharacterJson.getInt("dc_id"), dialogCharacterJson.getString("dc_name"),
                                dialogCharacterJson.getString("dc_image"), dialog);
                        ApplicationDataContext.DialogCharacterSet.add(dialogCharacter);
                        ApplicationDataContext.DialogCharacterSet.save();
                    }

                    JSONArray dialogLinesJsonArray = data.getJSONArray("dialog_lines");
                    for (int i = 0; i < dialogLinesJsonArray.length(); i++) {
                        JSONObject linesJson = dialogLinesJsonArray.getJSONObject(i);

                        // Each line finds its character by the server dc_id. A line whose
                        // character is not stored locally is skipped without error, and the method
                        // still succeeds.
                        ApplicationDataContext.DialogCharacterSet.fill("dc_id = ? ", new String[]{linesJson.getString("dl_dialog_character")}, null);
                        if (!ApplicationDataContext.DialogCharacterSet.isEmpty()) {
                            // dl_order goes through nullToInteger, so a missing order becomes 0
                            // and such lines share position 0.
                            DialogLine dialogLine = new DialogLine(linesJson.getInt("dl_id"), nullToInteger(linesJson, "dl_order"),
                                    linesJson.getString("dl_audio_file"), linesJson.getString("dl_transcription"), dialog,
                                    ApplicationDataContext.DialogCharacterSet.get(0));
                            ApplicationDataContext.DialogLineSet.add(dialogLine);
                            ApplicationDataContext.DialogLineSet.save();
                        }
                    }
                }  else if (teachingMaterialResult.getMaterialType().equalsIgnoreCase("VERBAL_PRACTICE")) {
                    // A verbal practice is a single row holding its audio file name and
                    // transcript.
                    JSONObject verbalJson = data.getJSONObject("verbal_practice");
                    VerbalPractice verbalPractice = new VerbalPractice(verbalJson.getInt("vp_id"), verbalJson.getString("vp_title"),
                            verbalJson.getString("vp_instructions"), verbalJson.getString("vp_audio_file"), verbalJson.getString("vp_transcript"),
                            verbalJson.getString("vp_delivery_type"), teachingMaterialResult);
                    ApplicationDataContext.VerbalPracticeSet.add(verbalPractice);
                    ApplicationDataContext.VerbalPracticeSet.save();
                }  else if (teachingMaterialResult.getMaterialType().equalsIgnoreCase("QUESTIONARIES")) {
                    JSONObject questionarieJson = data.getJSONObject("questionarie");

                    // Both show counts go through nullToInteger here, so a JSON null becomes 0.
                    Questionarie questionarie = new Questionarie(questionarieJson.getInt("qu_id"), questionarieJson.getString("qu_title"),
                            questionarieJson.getString("qu_instructions"), nullToInteger(questionarieJson, "qu_questions_to_show"),
                            nullToInteger(questionarieJson, "qu_max_show"), questionarieJson.getString("qu_order_important"),
                            teachingMaterialResult);
                    // The status is set to new explicitly before the add, so the save below
                    // inserts it.
                    questionarie.setStatus(Entity.STATUS_NEW);
                    // Clearing the set first leaves only this questionnaire in it when save runs.
                    ApplicationDataContext.QuestionarieSet.clear();
                    ApplicationDataContext.QuestionarieSet.add(questionarie);
                    ApplicationDataContext.QuestionarieSet.save();

                    JSONArray questionsJsonArray = data.getJSONArray("questionarie_questions");
                    for (int i = 0; i < questionsJsonArray.length(); i++) {
                        JSONObject contentJson = questionsJsonArray.getJSONObject(i);
                        // Each entry in questionarie_questions wraps a "question" object and an
                        // "answers" array.
                        JSONObject questionJson = contentJson.getJSONObject("question");
                        Question question = new Question(questionJson.getInt("qe_id"), questionJson.getString("qe_statement"),
                                questionJson.getString("qe_image"), questionJson.getString("qe_type"), nullToInteger(questionJson,"qe_answers_to_show"),
                                questionJson.getString("qe_user_created"), questionJson.getString("qe_date_created"), questionJson.getString("qe_user_modified"),
                                questionJson.getString("qe_date_modified"), questionarie, nullToInteger(questionJson,"qe_order"));
                        // The same clear, add and save pattern is repeated for each question and
                        // each answer, so every save handles only the entity just built.
                        ApplicationDataContext.QuestionSet.clear();
                        ApplicationDataContext.QuestionSet.add(question);
                        ApplicationDataContext.QuestionSet.save();
                        JSONArray answersJsonArray = contentJson.getJSONArray("answers");
                        for (int ii = 0; ii < answersJsonArray.length(); ii++) {
                            JSONObject answerJson = answersJsonArray.getJSONObject(ii);
                            // an_order goes through nullToInteger, so a missing order becomes 0.
                            Answer answer = new Answer(answerJson.getInt("an_id"), answerJson.getString("an_value"),
                                    nullToInteger(answerJson, "an_order"), answerJson.getString("an_is_correct"), question, answerJson.getString("an_image"));
                            ApplicationDataContext.AnswerSet.clear();
                            ApplicationDataContext.AnswerSet.add(answer);
                            ApplicationDataContext.AnswerSet.save();
                        }
                    }
                } else if (teachingMaterialResult.getMaterialType().equalsIgnoreCase("DICTATE")) {
                    // A dictation is a single row. Its creation and modification fields come from
                    // the response.
                    JSONObject dictateJson = data.getJSONObject("dictate");
                    Dictation dictation = new Dictation(dictateJson.getInt("di_id"), dictateJson.getString("di_title"),
                            dictateJson.getString("di_instructions"), dictateJson.getString("di_audio_file"),
                            dictateJson.getString("di_transcript"), dictateJson.getString("di_delivery_type"),
                            dictateJson.getString("di_user_created"), dictateJson.getString("di_date_created"),
                            dictateJson.getString("di_user_modified"), dictateJson.getString("di_date_modified"),
                            dictateJson.getString("di_status"), teachingMaterialResult);
                    ApplicationDataContext.DictationSet.add(dictation);
                    ApplicationDataContext.DictationSet.save();
                } else if (teachingMaterialResult.getMaterialType().equalsIgnoreCase("MANDALA")) {
                    JSONObject mandalaJson = data.getJSONObject("mandala");

                    // Unlike QUESTIONARIES, the show counts here use getInt, so a JSON null throws
                    // and the whole material is marked deleted and null is returned.
                    Questionarie questionarie = new Questionarie(mandalaJson.getInt("qu_id"), mandalaJson.getString("qu_title"),
                            mandalaJson.getString("qu_instructions"), mandalaJson.getInt("qu_questions_to_show"),
                            mandalaJson.getInt("qu_max_show"), mandalaJson.getString("qu_order_important"),
                            teachingMaterialResult);
                    ApplicationDataContext.QuestionarieSet.clear();
                    ApplicationDataContext.QuestionarieSet.add(questionarie);
                    ApplicationDataContext.QuestionarieSet.save();

                    JSONArray questionsJsonArray = data.getJSONArray("mandala_questions");
                    for (int i = 0; i < questionsJsonArray.length(); i++) {
                        JSONObject contentJson = questionsJsonArray.getJSONObject(i);
                        JSONObject questionJson = contentJson.getJSONObject("question");
                        // qe_answers_to_show is read with getInt here, and the answers array below
                        // uses the key "answer", not "answers".
                        Question question = new Question(questionJson.getInt("qe_id"), questionJson.getString("qe_statement"),
                                questionJson.getString("qe_image"), questionJson.getString("qe_type"), questionJson.getInt("qe_answers_to_show"),
                                questionJson.getString("qe_user_created"), questionJson.getString("qe_date_created"), questionJson.getString("qe_user_modified"),
                                questionJson.getString("qe_date_modified"), questionarie, nullToInteger(questionJson, "qe_order"));
                        ApplicationDataContext.QuestionSet.clear();
                        ApplicationDataContext.QuestionSet.add(question);
                        ApplicationDataContext.QuestionSet.save();

                        JSONArray answersJsonArray = contentJson.getJSONArray("answer");
                        for (int ii = 0; ii < answersJsonArray.length(); ii++) {
                            JSONObject answerJson = answersJsonArray.getJSONObject(ii);
                            // an_order is read with getInt here, so a null order throws, unlike in
                            // the QUESTIONARIES branch.
                            Answer answer = new Answer(answerJson.getInt("an_id"), answerJson.getString("an_value"),
                                    answerJson.getInt("an_order"), answerJson.getString("an_is_correct"), question, answerJson.getString("an_image"));
                            ApplicationDataContext.AnswerSet.clear();
                            ApplicationDataContext.AnswerSet.add(answer);
                            ApplicationDataContext.AnswerSet.save();
                        }
                    }

                    // The images are linked to the same questionnaire row as the questions, with a
                    // missing qi_order stored as 0.
                    JSONArray imagesJsonArray = data.getJSONArray("mandala_images");
                    for (int i = 0; i < imagesJsonArray.length(); i++) {
                        JSONObject imageJson = imagesJsonArray.getJSONObject(i);

                        QuestionarieImage questionarieImage = new QuestionarieImage(imageJson.getInt("qi_id"),
                                imageJson.getString("qi_image"), nullToInteger(imageJson, "qi_order"), questionarie);
                        ApplicationDataContext.QuestionarieImageSet.add(questionarieImage);
                        ApplicationDataContext.QuestionarieImageSet.save();
                    }
                } else if (teachingMaterialResult.getMaterialType().equalsIgnoreCase("WRITING_LAB")) {
                    JSONObject writingLabJson = data.getJSONObject("writing_lab");
                    // A writing lab is a single row linked to the teaching material.
                    WritingLab writingLab = new WritingLab(writingLabJson.getInt("wl_id"), writingLabJson.getString("wl_type"),
                            writingLabJson.getString("wl_title"), writingLabJson.getString("wl_delivery_type"),
                            writingLabJson.getString("wl_instructions"), writingLabJson.getString("wl_user_created"),
                            writingLabJson.getString("wl_date_created"), writingLabJson.getString("wl_user_modified"),
                            writingLabJson.getString("wl_date_modified"), writingLabJson.getString("wl_status"), teachingMaterialResult);
                    ApplicationDataContext.WritingLabSet.add(writingLab);
                    ApplicationDataContext.WritingLabSet.save();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A non-null getID means the teaching material row was saved, so it is marked
            // STATUS_DELETED and saved again. Only that row is changed. Type-specific rows already
            // saved before the failure stay in their tables.
            if (teachingMaterialResult != null && teachingMaterialResult.getID() != null) {
                try {
                    teachingMaterialResult.setStatus(Entity.STATUS_DELETED);
                    ApplicationDataContext.TeachingMaterialSet.save(teachingMaterialResult);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Returning null is how saveModule learns that a material failed and clears
            // allMaterialsSaved.
            return null;
        }
        return teachingMaterialResult;
    }

    /**
     * Stores one module with its lessons, lesson resources, teaching materials and student notes.
     * It returns false for a permission or finish error from the server, for a subject grade not
     * stored locally, for lost network at any check, or on any exception. It returns true after a
     * full pass even if some materials failed. In that case the module's manifest row stays
     * "NO_COMPLETE".
     */
    public boolean saveModule(Context context, JSONObject dataModuleJSONObject, String studentId) {
        // Reset on each call, so a failure from an earlier module does not carry over.
        allMaterialsSaved = true;
        // A permission error from the server raises a notification with its message and the module
        // id, and returns before anything is stored.
        if (dataModuleJSONObject.has("error_permission")){
            try {
                Notifications.moduleNotification(context,dataModuleJSONObject.getString("error_permission"), dataModuleJSONObject.getInt("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
        // The same notification and early return happen when the server reports an
        // unfinished-materials error.
        if (dataModuleJSONObject.has("error_finish_materials")){
            try {
                Notifications.moduleNotification(context,dataModuleJSONObject.getString("error_finish_materials"), dataModuleJSONObject.getInt("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
        try {
            JSONObject dataModule = dataModuleJSONObject.getJSONObject("module");
            // The module's subject grade must already be stored through saveSubjectGrade.
            // Otherwise the module is not saved.
            ApplicationDataContext.SubjectGradeSet.fill("sg_id = ? ", new String[]{dataModule.getString("mo_subject_grade")},null);
            if(ApplicationDataContext.SubjectGradeSet.isEmpty()){
                 return false;
            }
            ApplicationDataContext.ModuleSet.fill("mo_id = ? ",new String[]{dataModule.getString("mo_id")},null);
            Module moduleR;
            // studentId is parsed as the local entity ID. A non-numeric value throws and the
            // method returns false. The server id from studentTemp.getId() is used later for the
            // notes URL.
            Student studentTemp = ApplicationDataContext.StudentSet.getElementByID(Long.parseLong(studentId));
            // An existing module is reused as stored. Its fields are not refreshed from this
            // response.
            if (ApplicationDataContext.ModuleSet.isEmpty()) {
                moduleR = new Module(
                        dataModule.getInt("mo_id"),
                        dataModule.getString("mo_name"),
                        dataModule.getString("mo_description"),
                        dataModule.getString("mo_topics"),
                        dataModule.getInt("mo_number"),
                        dataModule.getString("mo_opening_date"),
                        dataModule.getString("mo_closing_date"),
                        ApplicationDataContext.SubjectGradeSet.get(0),
                        dataModule.getString("mo_user_generator")
                );
                ApplicationDataContext.ModuleSet.add(moduleR);
                ApplicationDataContext.ModuleSet.save();
            } else {
                moduleR = ApplicationDataContext.ModuleSet.get(0);
            }
            /*students_has_module*/
            String keyModule = "MODULE_" + dataModule.getString("mo_id");
            ApplicationDataContext.ManifestSet.fill("entity_student = ?  AND entity_key = ? ", new String[]{studentId, keyModule}, null);

            // Setting "NO_COMPLETE" before any lesson is processed means an early return or
            // exception leaves the module in that state. Only the end of a full pass with every
            // material saved sets "Y".
            if (!ApplicationDataContext.ManifestSet.isEmpty()) {
                Manifest manifest = ApplicationDataContext.ManifestSet.get(0);
                manifest.setEntitySync("NO_COMPLETE");
                manifest.setStatus(Entity.STATUS_UPDATED);
                ApplicationDataContext.ManifestSet.save();
            }
            //Estructura
            JSONArray dataStructure = dataModuleJSONObject.getJSONArray("structure");
            // Each structure entry holds one "lesson" object and its
            // "educational_resource_level_1" array.
            for (int j = 0; j < dataStructure.length(); j++) {
                JSONObject dataStructureJSONObject = dataStructure.getJSONObject(j);
                JSONObject lessonR = dataStructureJSONObject.getJSONObject("lesson");
                //LECCION
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{lessonR.getString("le_id")}, null);
                Lesson lesson;

                // A new lesson is inserted and linked to the module. An existing lesson is reused
                // unchanged.
                if (ApplicationDataContext.LessonSet.isEmpty()) {

                    lesson = new Lesson(lessonR.getInt("le_id"),
                            lessonR.getInt("le_number"),
                            lessonR.getString("le_name"),
                            lessonR.getString("le_description"), nullToInteger(lessonR, "le_score"),
                            nullToInteger(lessonR, "le_number_of_words"),
                            lessonR.getString("le_topics"),
                            lessonR.getString("le_opening_date"),
                            lessonR.getString("le_closing_date"),
                            nullToInteger(lessonR, "le_tokens"),
                            lessonR.getString("le_user_created"),
                            lessonR.getString("le_date_created"),
                            lessonR.getString("le_user_modified"),
                            lessonR.getString("le_date_modified"),
                            lessonR.getString("le_status"),
                            moduleR,
                            lessonR.getString("le_date")
                    );
                    ApplicationDataContext.LessonSet.add(lesson);
                    ApplicationDataContext.LessonSet.save();
                    //Actualizar Status Lesson
                    ApplicationDataContext.ManifestSet.fill("entity_student = ?  AND entity_key = ? AND (entity_sync = ? OR entity_sync ISNULL )", new String[]{studentId, "LESSON_"+lessonR.getInt("le_id"), "N"}, null);
                    if (!ApplicationDataContext.ManifestSet.isEmpty()) {
                        Manifest manifest = ApplicationDataContext.ManifestSet.get(0);
                        manifest.setEntitySync("Y");
                        manifest.setStatus(Entity.STATUS_UPDATED);
                        ApplicationDataContext.ManifestSet.save();
                    }
                } else {
                    lesson = ApplicationDataContext.LessonSet.get(0);
                }

                // The note is fetched for every lesson, existing ones included. Fetch or parse
                // errors are only printed, so a failed note does not stop the module.
                try {
                    // Built from the student's server id and the lesson's le_id, for example
                    // ".../student/5/lesson/7" for ids 5 and 7.
                    String urlNotepad = Constants.BASE_URL_API + "api/student_notes/student_note/student/"+studentTemp.getId()+"/lesson/"+ lessonR.getInt("le_id");
                    RequestWS rwsNotepad = new RequestWS();
                    // Without a network connection the whole method returns false here, leaving
                    // the module manifest at "NO_COMPLETE".
                    if (new ConnectionHelper().haveNetworkConnection(context)) {
                        saveNotepadStudent(context, rwsNotepad.getJsonObject(urlNotepad, context), lesson, studentTemp);
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //lessons_has_educational_resources
                JSONArray resourses = dataStructureJSONObject.getJSONArray("educational_resource_level_1");
                for (int i = 0; i < resourses.length(); i++) {
                    JSONObject _resource = resourses.getJSONObject(i);
                    JSONObject _details = _resource.getJSONObject("lesson_educational_resource");
                    // The educational resource must already be stored through
                    // saveEducationalResource. get(0) is taken without an emptiness check, and an
                    // exception there ends the method with false.
                    ApplicationDataContext.EducationalResourceSet.fill("er_id = ? ", new String[]{_details.getString("lc_educational_resource")}, null);
                    EducationalResource resource = ApplicationDataContext.EducationalResourceSet.get(0);
                    LessonEducationalResource leducationalResource;
                    ApplicationDataContext.lessonEducationalResourceSet.fill("lc_id = ? ", new String[]{_details.getString("lc_id")}, null);
                    // A new lesson-resource link is inserted with its times, score and order. An
                    // existing one is reused unchanged.
                    if (ApplicationDataContext.lessonEducationalResourceSet.isEmpty()) {
                        leducationalResource = new LessonEducationalResource(_details.getInt("lc_id"),
                                _details.getString("lc_correction_time"),
                                _details.getString("lc_execution_time"),
                                nullToInteger(_details, "lc_score"),
                                _details.getString("lc_user_created"),
                                _details.getString("lc_date_created"),
                                _details.getString("lc_user_modified"),
                                _details.getString("lc_date_modified"),
                                lesson,resource,
                                _details.getString("lc_order")
                        );
                        ApplicationDataContext.lessonEducationalResourceSet.add(leducationalResource);
                        ApplicationDataContext.lessonEducationalResourceSet.save();
                        //Actualizar Status LessonEducicationalResource
                        ApplicationDataContext.ManifestSet.fill("entity_student = ?  AND entity_key = ? AND (entity_sync = ? OR entity_sync ISNULL )", new String[]{studentId, "LESSON_EDUCATIONAL_RESOURCE_"+_details.getInt("lc_id"), "N"}, null);
                        if (!ApplicationDataContext.ManifestSet.isEmpty()) {
                            Manifest manifest = ApplicationDataContext.ManifestSet.get(0);
                            manifest.setEntitySync("Y");
                            manifest.setStatus(Entity.STATUS_UPDATED);
                            ApplicationDataContext.ManifestSet.save();
                        }
                    } else {
                        leducationalResource = ApplicationDataContext.lessonEducationalResourceSet.get(0);
                    }
                    // The server may send the text false instead of an array when a resource has
                    // no materials. That value, or a missing key, skips the material loop.
                    if (_resource.has("materials") && !_resource.getString("materials").equals("false")) {
                        JSONArray materials = _resource.getJSONArray("materials");
                        // One request helper serves every material of this resource.
                        RequestWS rws = new RequestWS();
                        for (int k = 0; k < materials.length(); k++) {
                            // The network is checked again before each material, so a connection
                            // lost part way returns false with the earlier materials already
                            // stored.
                            if (new ConnectionHelper().haveNetworkConnection(context)) {
                                JSONObject _tematerial = materials.getJSONObject(k);
                                // The server material id in te_teaching_material is matched
                                // against the stored tm_id.
                                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{_tematerial.getString("te_teaching_material")}, null);
                                TeachingMaterial teachingMaterial;
                                // Becomes the entity_sync value written to the material's manifest
                                // row. It stays "P" for book, audio, video, questionnaire,
                                // investigation, support file, dictate, short material, dialogue,
                                // mandala and verbal practice. It becomes "Y" for the other listed
                                // types and for any unlisted type.
                                String typeMaterialUpdate = "P";
                                if (ApplicationDataContext.TeachingMaterialSet.isEmpty()) {
                                    JSONObject jsonMaterial = null;
                                    // Type names are compared here with exact case, while
                                    // saveMaterial compares them without regard to case.
                                    if (_tematerial.getString("tm_material_type").equals("BOOK")) {
                                        String url = Constants.BASE_URL_API + "api/books/book/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                    } else if (_tematerial.getString("tm_material_type").equals("AUDIO")) {
                                        String url = Constants.BASE_URL_API + "api/audios/audio/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                    } else if (_tematerial.getString("tm_material_type").equals("VIDEO")) {
                                        String url = Constants.BASE_URL_API + "api/videos/video/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                    } else if (_tematerial.getString("tm_material_type").equals("QUESTIONARIES")) {
                                        String url = Constants.BASE_URL_API + "api/questionaries/questionarie/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                    } else if (_tematerial.getString("tm_material_type").equals("INVESTIGATION")) {
                                        String url = Constants.BASE_URL_API + "api/investigations/investigation/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                    } else if (_tematerial.getString("tm_material_type").equals("PERFORMANCE")) {
                                        String url = Constants.BASE_URL_API + "api/performances/performance/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                        typeMaterialUpdate = "Y";
                                    } else if (_tematerial.getString("tm_material_type").equals("CONCEPT_PARING")) {
                                        String url = Constants.BASE_URL_API + "api/concept_parings/concept_paring/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                        typeMaterialUpdate = "Y";
                                    } else if (_tematerial.getString("tm_material_type").equals("CONCEPT_ORDERING")) {
                                        String url = Constants.BASE_URL_API + "api/concept_orderings/concept_ordering/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                        typeMaterialUpdate = "Y";
                                    } else if (_tematerial.getString("tm_material_type").equals("WEB_LINK")) {
                                        String url = Constants.BASE_URL_API + "api/web_links/web_link/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                        typeMaterialUpdate = "Y";
                                    } else if (_tematerial.getString("tm_material_type").equals("MATERIAL_SUPPORT")) {
                                        String url = Constants.BASE_URL_API + "api/support_files/support_file/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                    } else if (_tematerial.getString("tm_material_type").equals("WORDSEARCH")) {
                                        String url = Constants.BASE_URL_API + "api/wordserchs/wordserch/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                        typeMaterialUpdate = "Y";
                                    } else if (_tematerial.getString("tm_material_type").equals("DICTATE")) {
                                        String url = Constants.BASE_URL_API + "api/dictates/dictate/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                    } else if (_tematerial.getString("tm_material_type").equals("SHORT_MATERIAL")) {
                                        String url = Constants.BASE_URL_API + "api/short_materials/short_material/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                    } else if (_tematerial.getString("tm_material_type").equals("DIALOGUE")) {
                                        String url = Constants.BASE_URL_API + "api/dialogs/dialog/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                    } else if (_tematerial.getString("tm_material_type").equals("ANAGRAMA")) {
                                        String url = Constants.BASE_URL_API + "api/anagrams/anagram/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                        typeMaterialUpdate = "Y";
                                    } else if (_tematerial.getString("tm_material_type").equals("MANDALA")) {
                                        String url = Constants.BASE_URL_API + "api/mandalas/mandala/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                    } else if (_tematerial.getString("tm_material_type").equals("WRITING_LAB")) {
                                        String url = Constants.BASE_URL_API + "api/writing_labs/writing_lab/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                        typeMaterialUpdate = "Y";
                                    } else if (_tematerial.getString("tm_material_type").equals("VERBAL_PRACTICE")) {
                                        String url = Constants.BASE_URL_API + "api/verbal_practices/verbal_practice/id/" + _tematerial.getInt("te_teaching_material");
                                        jsonMaterial = rws.getJsonObject(url, context);
                                    }else{
                                        // An unlisted type, e.g. CROSSWORDS, leaves jsonMaterial
                                        // null. saveMaterial then returns null, so
                                        // allMaterialsSaved becomes false.
                                        typeMaterialUpdate = "Y";
                                    }

                                    // Returns null for a null response, for a response without
                                    // "teaching_material", or on any storage failure.
                                    teachingMaterial = saveMaterial(context, jsonMaterial);

                                    if(teachingMaterial!=null) {
                                        // A new manifest row keyed "TEACHING_MATERIAL_<idWeb>" is
                                        // added for the student with priority 12 and an empty
                                        // description and number.
                                        Manifest manifest = new Manifest(
                                                "TEACHING_MATERIAL_" + teachingMaterial.getIdWeb(),
                                                teachingMaterial.getIdWeb(),
                                                teachingMaterial.getMaterialType(),
                                                teachingMaterial.getDateModified(),
                                                12,
                                                studentTemp,
                                                "",
                                                "",
                                                0
                                        );
                                        ApplicationDataContext.ManifestSet.add(manifest);
                                        ApplicationDataContext.ManifestSet.save();

                                        //Actualizar Status TeacjingMaterial
                                        ApplicationDataContext.ManifestSet.fill("entity_student = ?  AND entity_key = ? AND (entity_sync = ? OR entity_sync ISNULL )", new String[]{studentId, "TEACHING_MATERIAL_"+_tematerial.getInt("te_teaching_material"), "N"}, null);
                                        if (!ApplicationDataContext.ManifestSet.isEmpty()) {
                                            Manifest materialManifest = ApplicationDataContext.ManifestSet.get(0);
                                            materialManifest.setEntitySync(typeMaterialUpdate);
                                            materialManifest.setStatus(Entity.STATUS_UPDATED);
                                            ApplicationDataContext.ManifestSet.save();
                                        }

                                    }

                                } else {
                                    // A material already stored is reused without a fetch, and its
                                    // manifest row is not changed.
                                    teachingMaterial = ApplicationDataContext.TeachingMaterialSet.get(0);
                                }
                                if(teachingMaterial!=null) {
                                    // The join row is matched on the local IDs of the lesson
                                    // resource and the material, not on server ids. It is inserted
                                    // only when absent, so running the same module again adds no
                                    // duplicates.
                                    ApplicationDataContext.TeachingMaterialEducationalResourceSet.fill("te_educational_resource = ? AND te_teaching_material = ?", new String[]{leducationalResource.getID().toString(), teachingMaterial.getID().toString()}, null);
                                    if (ApplicationDataContext.TeachingMaterialEducationalResourceSet.isEmpty()) {
                                        // te_order and te_score go through nullToInteger, so a
                                        // missing value becomes 0.
                                        TeachingMaterialEducationalResource tmer = new TeachingMaterialEducationalResource(teachingMaterial,
                                                leducationalResource, nullToInteger(_tematerial,"te_order"), _tematerial.getString("te_main_material"), nullToInteger(_tematerial,"te_score")
                                        );
                                        ApplicationDataContext.TeachingMaterialEducationalResourceSet.add(tmer);
                                        ApplicationDataContext.TeachingMaterialEducationalResourceSet.save();
                                    }
                                }else{
                                    // A failed material only clears the flag. The loop goes on to
                                    // the next material.
                                    allMaterialsSaved = false;
                                }
                            } else {
                                return false;
                            }
                        }
                    }
                }
            }
            // The module's manifest row is looked up again, since the ManifestSet contents were
            // replaced by the lookups above.
            ApplicationDataContext.ManifestSet.fill("entity_student = ?  AND entity_key = ? ", new String[]{studentId, keyModule}, null);
            // The module is marked "Y" only when its manifest row exists and every material was
            // saved. Otherwise it stays "NO_COMPLETE" and the counter is not touched.
            if (!ApplicationDataContext.ManifestSet.isEmpty() && allMaterialsSaved) {
                Manifest manifest = ApplicationDataContext.ManifestSet.get(0);
                manifest.setEntitySync("Y");
                manifest.setStatus(Entity.STATUS_UPDATED);
                ApplicationDataContext.ManifestSet.save();
                SharedPreferences settings = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
                // The pending-download counter in the "Session" preferences is decremented once
                // per completed module, e.g. 3 becomes 2. If the key is absent it starts from 0
                // and becomes -1.
                int downloadModule = settings.getInt("SESSION_DOWNLOAD_MODULE", 0);
                SharedPreferences.Editor editor = settings.edit();
                downloadModule -= 1;
                editor.putInt("SESSION_DOWNLOAD_MODULE", downloadModule);
                // commit writes the preference synchronously before the method returns.
                editor.commit();
            }
            // true here does not mean every material was stored. That is shown only by the
            // module's manifest value.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Upserts glossary words keyed by gl_id. Existing words are updated and saved one by one, and
     * new words are queued and added in one batch after the loop. Any exception returns false and
     * drops the queued new words, while updates already saved stay.
     */
    public boolean saveGlossary(Context context, JSONArray dataGlosario) {
        boolean saved = false;
        try {
            List<Glossary> list = new ArrayList<Glossary>();
            for (int i = 0; i < dataGlosario.length(); i++) {
                JSONObject glossraio = dataGlosario.getJSONObject(i);
                ApplicationDataContext.GlossarySet.fill("gl_id = ? ", new String[]{glossraio.getString("gl_id")}, null);
                if (!ApplicationDataContext.GlossarySet.isEmpty()) {
                    Glossary glossraioUpdate = ApplicationDataContext.GlossarySet.get(0);
                    glossraioUpdate.setId(glossraio.getInt("gl_id"));
                    glossraioUpdate.setWord(glossraio.getString("gl_word"));
                    glossraioUpdate.setDefinition(glossraio.getString("gl_definition"));
                    glossraioUpdate.setUserCreated(glossraio.getString("gl_user_created"));
                    glossraioUpdate.setDateCreated(glossraio.getString("gl_date_created"));
                    glossraioUpdate.setUserModified(glossraio.getString("gl_user_modified"));
                    glossraioUpdate.setDateModified(glossraio.getString("gl_date_modified"));
                    glossraioUpdate.setStatus(Entity.STATUS_UPDATED);
                    // The index letter is the upper-cased first character of the new word, e.g.
                    // "casa" gives "C". An empty word makes substring throw, which ends the method
                    // with false.
                    glossraioUpdate.setLetter(glossraioUpdate.getWord().substring(0,1).toUpperCase());
                    ApplicationDataContext.GlossarySet.save();
                } else {
                    // gl_status and gl_type are set only on insert. The update path above does not
                    // change them.
                    Glossary wordGlossary = new Glossary(glossraio.getInt("gl_id"),
                            glossraio.getString("gl_word"), glossraio.getString("gl_definition"),
                            glossraio.getString("gl_user_created"), glossraio.getString("gl_date_created"),
                            glossraio.getString("gl_user_modified"), glossraio.getString("gl_date_modified"),
                            glossraio.getString("gl_status"), glossraio.getString("gl_word").substring(0,1).toUpperCase(),
                            glossraio.getString("gl_type")
                    );
                    list.add(wordGlossary);
                }
            }
            // With no new words the list is empty and the save only persists the set.
            ApplicationDataContext.GlossarySet.addAll(list);
            ApplicationDataContext.GlossarySet.save();
            saved=true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * Upserts catalog entries keyed by ca_id. When the input is not empty and no row with ca_id 0
     * exists, a default row with id 0, key "0", table "0" and a localized default-selection label
     * is queued first. New entries are added in one batch after the loop. An empty array writes
     * nothing and still returns true.
     */
    public boolean saveCatalog(Context context, JSONArray dataCatalog) {
        boolean saved = false;
        try {
            List<Catalog> list = new ArrayList<Catalog>();
            if (dataCatalog.length()>0){
                // Looks up the default row by the id "0" before any server entry is processed.
                ApplicationDataContext.CatalogSet.fill("ca_id = ? ", new String[]{"0"}, null);
                if (ApplicationDataContext.CatalogSet.isEmpty()) {
                    // The label comes from a string resource, so it follows the device language at
                    // the time of the first save.
                    list.add(new Catalog(0,"0", context.getString(R.string.material_performance_method_select_default),"0"));
                }
            }
            for (int i = 0; i < dataCatalog.length(); i++) {
                JSONObject catalog = dataCatalog.getJSONObject(i);
                // Server entries are matched on ca_id. Existing ones have their key, value and
                // table replaced, and their id written through setIdWeb.
                ApplicationDataContext.CatalogSet.fill("ca_id = ? ", new String[]{catalog.getString("ca_id")}, null);
                if (!ApplicationDataContext.CatalogSet.isEmpty()) {
                    Catalog catalogUpdate = ApplicationDataContext.CatalogSet.get(0);
                    catalogUpdate.setIdWeb(catalog.getInt("ca_id"));
                    catalogUpdate.setKey(catalog.getString("ca_key"));
                    catalogUpdate.setValue(catalog.getString("ca_value"));
                    catalogUpdate.setTable(catalog.getString("ca_table"));
                    catalogUpdate.setStatus(Entity.STATUS_UPDATED);
                    ApplicationDataContext.CatalogSet.save();
                } else {
                    // A server entry with ca_id 0 would be queued here if the default row was
                    // queued in the same call, since the batch is not yet saved when it is looked
                    // up.
                    Catalog catalogInsert = new Catalog(catalog.getInt("ca_id"), catalog.getString("ca_key"),
                            catalog.getString("ca_value"), catalog.getString("ca_table"));
                    list.add(catalogInsert);
                }
            }
            ApplicationDataContext.CatalogSet.addAll(list);
            ApplicationDataContext.CatalogSet.save();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * Reads an integer that may be null or missing. isNull is true for both a JSON null and an
     * absent key, and either gives 0. A value getInt cannot convert is printed and also gives 0.
     * Example: {"x":7} gives 7, {"x":null} gives 0. A stored 0 therefore cannot be told apart from
     * a missing value.
     */
    private int nullToInteger(JSONObject json, String key){
        int value = 0;
        try {
            if (!json.isNull(key)){
                value = json.getInt(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns the empty string for null and the input itself otherwise.
     */
    private String nullToString(String data){
        String result="";
        if(data!=null){
            result = data;
        }
        return result;
    }
}
