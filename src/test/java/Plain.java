/** A class in the default package, for DataToPrettyStringTest. */
public class Plain {
    @Override
    public String toString() {
        return "plain!";
    }
}
