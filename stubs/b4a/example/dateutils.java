// Stand-in for the B4A DateUtils library module (not available here): named only as a field type.
package b4a.example;

public class dateutils {
}
