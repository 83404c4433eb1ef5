/*
 * Student entry from the batch students response; toString supplies the name as the list row text.
 */
package co.valmera.app.data.model.base;

public class StudentModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
