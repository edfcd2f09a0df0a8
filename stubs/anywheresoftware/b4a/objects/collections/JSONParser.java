// Stand-in for the B4A runtime (not available here): a JSON reader. Objects become Map.MyMap, arrays
// java.util.ArrayList, whole numbers Integer (Long when larger), other numbers Double, null null.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

public class JSONParser {
    private String text;
    private int pos;

    public void Initialize(String text) {
        this.text = text;
        pos = 0;
    }

    public Map NextObject() {
        Map m = new Map();
        skip();
        if (peek() != '{')
            throw error("JSON object expected");
        m.setObject((Map.MyMap) value());
        return m;
    }

    private Object value() {
        skip();
        char c = peek();
        if (c == '{') {
            pos++;
            Map.MyMap m = new Map.MyMap();
            if (next('}'))
                return m;
            do {
                skip();
                if (peek() != '"')
                    throw error("Key expected");
                String k = string();
                if (!next(':'))
                    throw error("':' expected");
                m.put(k, value());
            } while (next(','));
            if (!next('}'))
                throw error("'}' expected");
            return m;
        }
        if (c == '[') {
            pos++;
            ArrayList<Object> l = new ArrayList<>();
            if (next(']'))
                return l;
            do
                l.add(value());
            while (next(','));
            if (!next(']'))
                throw error("']' expected");
            return l;
        }
        if (c == '"')
            return string();
        if (text.startsWith("true", pos)) { pos += 4; return Boolean.TRUE; }
        if (text.startsWith("false", pos)) { pos += 5; return Boolean.FALSE; }
        if (text.startsWith("null", pos)) { pos += 4; return null; }
        return number();
    }

    private Object number() {
        int start = pos;
        boolean whole = true;
        while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
            if ("eE.".indexOf(text.charAt(pos)) >= 0)
                whole = false;
            pos++;
        }
        String s = text.substring(start, pos);
        if (s.isEmpty())
            throw error("Value expected");
        if (whole) {
            try {
                long v = Long.parseLong(s);
                return v == (int) v ? (Object) (int) v : (Object) v;
            } catch (NumberFormatException e) {
                // beyond long: fall through to Double
            }
        }
        return Double.parseDouble(s);
    }

    private String string() {
        pos++;
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (pos >= text.length())
                throw error("Unterminated string");
            char c = text.charAt(pos++);
            if (c == '"')
                return sb.toString();
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char e = text.charAt(pos++);
            switch (e) {
                case 'n': sb.append('\n'); break;
                case 't': sb.append('\t'); break;
                case 'r': sb.append('\r'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'u': sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; break;
                default: sb.append(e);
            }
        }
    }

    private void skip() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
            pos++;
    }

    private char peek() {
        return pos < text.length() ? text.charAt(pos) : '\0';
    }

    private boolean next(char c) {
        skip();
        if (peek() != c)
            return false;
        pos++;
        return true;
    }

    private RuntimeException error(String what) {
        return new RuntimeException("JSON: " + what + " at " + pos);
    }
}
