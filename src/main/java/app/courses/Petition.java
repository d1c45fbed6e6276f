package app.courses;

/**
 * One petition row as PetitionAdapter shows it.
 */
public class Petition {
    String referenceId;
    String subject;
    String status;
    String result;
    String category;
}
