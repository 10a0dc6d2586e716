/*
 * Saves, reads and deletes JSON text for JsonFilePersistable objects, each in its own file named
 * by getFileName inside a bridenia-files folder under the app's internal files directory. Every
 * operation locks on the object passed in, so persist, load and remove for one object do not
 * overlap across threads. I/O failures are logged at debug level and reported as false.
 */
package com.bridenia.core.file;

import android.app.Application;

import com.bridenia.commons.IOUtils;
import com.bridenia.core.logger.FileLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public final class JsonFilePersistenceManager {

    private FileLogger fileLogger = new FileLogger(JsonFilePersistenceManager.class.getSimpleName());

    private File rootDirectory;

    public JsonFilePersistenceManager(Application application) {
        // All file paths built below resolve inside this folder.
        rootDirectory = new File(application.getFilesDir(), "bridenia-files");
        if (!rootDirectory.exists()) {
            rootDirectory.mkdirs();
        }
    }

    public boolean persist(JsonFilePersistable jsonFilePersistable) {
        // Locking on the persistable itself rather than on this manager also serializes work
        // across separate manager instances handling the same object.
        synchronized (jsonFilePersistable) {
            File fileToWriteTo = new File(rootDirectory, jsonFilePersistable.getFileName());
            FileWriter fileWriter = null;
            try {
                // FileWriter truncates any existing file, so each persist fully replaces the
                // previous contents.
                fileWriter = new FileWriter(fileToWriteTo);
                fileWriter.write(jsonFilePersistable.getJson());
                // A failed final flush is a failed write, so it is not closed quietly.
                fileWriter.close();
                return true;
            } catch (FileNotFoundException e) {
                // FileNotFoundException covers a path that cannot be opened for writing, such as a
                // missing folder.
                fileLogger.d(e,"Error writing file " +fileToWriteTo.getAbsolutePath());
                return false;
            } catch (IOException e) {
                fileLogger.d(e,"Error writing file " +fileToWriteTo.getAbsolutePath());
                return false;
            } finally {
                if (fileWriter != null) {
                    // After the explicit close in the try this second close has no effect; it
                    // matters when writing threw before that close ran.
                    IOUtils.closeQuietly(fileWriter);
                }
            }
        }
    }

    public boolean load(JsonFilePersistable jsonFilePersistable) {
        synchronized (jsonFilePersistable) {
            File fileToReadFrom = new File(rootDirectory, jsonFilePersistable.getFileName());
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(fileToReadFrom));
                StringBuilder jsonCon = new StringBuilder();
                // Lines are read one at a time and each is rejoined with a newline, so a file
                // holding {} arrives as "{}\n" and an empty file arrives as an empty string.
                String line = bufferedReader.readLine();
                while (line != null) {
                    jsonCon.append(line).append("\n");
                    line = bufferedReader.readLine();
                }

                // The result is whatever loadFromJson reports, so a readable file that
                // loadFromJson rejects still yields false.
                if(jsonFilePersistable.loadFromJson(jsonCon.toString())){
                    return true;
                }
                return false;
            } catch (FileNotFoundException e) {
                // A missing file, as before the first persist, ends here and returns false.
                fileLogger.d(e,"Error reading file " +fileToReadFrom.getAbsolutePath());
                return false;
            } catch (IOException e) {
                fileLogger.d(e,"Error reading file " +fileToReadFrom.getAbsolutePath());
                return false;
            } finally {
                if (bufferedReader != null) {
                    IOUtils.closeQuietly(bufferedReader);
                }
            }
        }

    }

    public boolean remove(JsonFilePersistable jsonFilePersistable){
        synchronized (jsonFilePersistable){
            File fileToRemove = new File(rootDirectory, jsonFilePersistable.getFileName());
            // delete returns false when the file does not exist, so removing twice reports false
            // the second time.
            return fileToRemove.delete();
        }
    }

    //File which is not public
    public File rootDirectory(){
        return rootDirectory;
    }
}
