package com.gp360.model.datacontext;

/**
 * <p>
 * Clase que facilita el acceso a las operaciones principales de la base de datos.
 * </p>
 *
 */
public class AccesData {

    /**
     * Shared context that these methods and ApplicationDataContext's query helpers read. It must
     * be assigned before any call, or the call throws NullPointerException.
     */
    public static ApplicationDataContext applicationDataContext;

    /**
     * Método que ejecuta el query de backup de la base de datos.
     *
     * @return boolean Si fue hecho el backup.
     */
    public boolean BackupDatabase() {
        return applicationDataContext.backup();
    }

    /**
     * Método que ejecuta el query para restaurar la base de datos.
     *
     * @return boolean Si fue hecho el restore.
     */
    public boolean RestoreDatabase() {
        return applicationDataContext.restore();
    }

    /**
     * Metodo para eliminar la base de datos.
     *
     * @return boolean Si se eliminaron los datos.
     */
    public boolean DeleteDataBase() {
        return applicationDataContext.deleteDatabase();
    }
}
