/*
 * Turns text resources into nested Vectors of strings. readFileAsVector reads bytes through the
 * subclass's stream, decodes them with a charset named on an optional header line, and splits them
 * into trimmed lines. getTextVector takes such lines, lets leading header lines replace the four
 * markers, then recursively collects element text and nested Vectors. The parsers share the static
 * markers, the cursor lineNum and the depth level, which readDelimiters resets on each call.
 */
package in.manish.libutil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public abstract class TextVectorUtil {

	private static String vectorStart = "<Vector>";
	private static String vectorEnd = "</Vector>";
	private static String elementStart = "<Element>";
	private static String elementEnd = "</Element>";
	private static int lineNum = 0;
	private static int level = 0;

	public static Vector getTextVector(Vector fileContent) throws Exception {
		readDelimiters(fileContent);
		Vector vector = new Vector();
		String aLine;
		while (lineNum < fileContent.size()) {
			aLine = ((String) fileContent.elementAt(lineNum++));
			if (aLine.indexOf(vectorStart) != -1) {
				vector.addElement(readVector(fileContent));
			}
		}
		if (level != 0)
			throw new Exception("BadFormat Exception");
		// Only the first top-level Vector is returned, and input with none throws
		// ArrayIndexOutOfBoundsException.
		return (Vector) vector.elementAt(0);
	}

	private static Vector readVector(Vector fileContent) {
		level++;
		Vector vector = new Vector();
		String aLine = (String) fileContent.elementAt(lineNum++);
		// Lines that are neither an element start nor a nested start are skipped, and a missing
		// end marker makes elementAt throw past the last line.
		while (aLine.indexOf(vectorEnd) == -1) {
			if (aLine.indexOf(elementStart) != -1) {
				vector.addElement(readElement(fileContent));
				aLine = (String) fileContent.elementAt(lineNum++);
			} else {
				if (aLine.indexOf(vectorStart) != -1)
					vector.addElement(readVector(fileContent));
				aLine = ((String) fileContent.elementAt(lineNum++));
			}// end of else
		}// end of while
		level--;
		return vector;
	}

	private static String readElement(Vector fileContent) {
		// Joins the lines between the element markers, without the markers. Lines ending in '\n'
		// keep their inner breaks, and trim drops the last one.
		StringBuffer content = new StringBuffer();
		String aLine = (String) fileContent.elementAt(lineNum++);
		while (aLine.indexOf(elementEnd) == -1) {
			content.append(aLine);
			aLine = (String) fileContent.elementAt(lineNum++);
		}
		return content.toString().trim();
	}

	private static void readDelimiters(Vector fileContent) {
		// Each file starts from the default markers and level, whatever an earlier file set.
		vectorStart = "<Vector>";
		vectorEnd = "</Vector>";
		elementStart = "<Element>";
		elementEnd = "</Element>";
		level = 0;
		int lineCounter = 0;
		String aLine = (String) fileContent.elementAt(lineCounter);

		// For example, "VectorStart: [" sets vectorStart to "[", since 12 is the length of
		// "VectorStart:". The first line matching no key ends the header, and lineNum starts
		// there.
		while (true) {
			if (aLine.indexOf("VectorStart:") != -1)
				vectorStart = aLine.substring(
						aLine.indexOf("VectorStart:") + 12).trim();
			else if (aLine.indexOf("VectorEnd:") != -1)
				vectorEnd = aLine
						.substring(aLine.indexOf("VectorEnd:") + 10).trim();
			else if (aLine.indexOf("ElementStart:") != -1)
				elementStart = aLine.substring(
						aLine.indexOf("ElementStart:") + 13).trim();
			else if (aLine.indexOf("ElementEnd:") != -1)
				elementEnd = aLine.substring(aLine.indexOf("ElementEnd:") + 11)
						.trim();
			else
				break;
			lineCounter++;
			aLine = (String) fileContent.elementAt(lineCounter);
		}// end of while
		lineNum = lineCounter;
	}

	public Vector readFileAsVector(String filename) throws IOException {
		byte[] fileContent = getResourceData(filename);
		Vector vector = null;
		if (fileContent != null) {
			int lineCounter = 0;
			// a file without any line break has no header line
			while (true) {
				if (lineCounter >= fileContent.length) {
					lineCounter = 0;
					break;
				}
				if (fileContent[lineCounter] == 10)
					break;
				else if (fileContent[lineCounter] == 13) {
					lineCounter++;
					break;
				}
				lineCounter++;
			}
			String aLine = new String(fileContent, 0, lineCounter);
			String encoding = null;
			// Adding 10 skips "Encoding:" plus one space, so "Encoding: UTF-8" gives "UTF-8".
			if (aLine.indexOf("Encoding:") != -1)
				encoding = aLine
						.substring(aLine.indexOf("Encoding:") + 10).trim();
			String fileContentAsString = null;
			// The body is decoded from after the header's LF. Without an encoding, the whole file,
			// header included, uses the default charset.
			if (encoding != null)
				fileContentAsString = new String(fileContent, lineCounter + 1,
						fileContent.length - lineCounter - 1, encoding);
			else
				fileContentAsString = new String(fileContent);
			int startIndex = 0;
			int lineEnd = 0;
			vector = new Vector();
			String lineSeparator;
			if (fileContentAsString.indexOf("\r\n") != -1)
				lineSeparator = "\r\n";
			else
				lineSeparator = "\n";

			// A trailing separator makes the loop also collect the last line.
			if (!fileContentAsString.endsWith(lineSeparator))
				fileContentAsString += lineSeparator;

			while (true) {
				lineEnd = fileContentAsString.indexOf(lineSeparator,
						startIndex);
				if (lineEnd >= fileContentAsString.length()) {
					break;
				} else if (lineEnd == -1)
					break;
				else {
					// For example, "  a  \r\n" becomes "a\n", and blank lines stay as "\n".
					vector.addElement(fileContentAsString.substring(
							startIndex, lineEnd).trim()
							+ '\n');
					startIndex = lineEnd + lineSeparator.length();
				} // end of else
			}
		}
		return vector;
	}

	/**
	 * Subclasses supply the stream, and returning null makes readFileAsVector return null.
	 */
	protected abstract InputStream getFileInputStream(String filename);

	protected byte[] getResourceData(String resourcePath) throws IOException {
		InputStream is = getFileInputStream(resourcePath);
		byte[] fileContent = null;
		if (is != null) {
			try {
				byte[] b = new byte[1000];
				int k;
				// available() only sizes the buffer, and reading goes on until the stream ends.
				ByteArrayOutputStream bos = new ByteArrayOutputStream(
						is.available());
				while ((k = is.read(b)) != -1)
					bos.write(b, 0, k);
				fileContent = bos.toByteArray();
			} finally {
				is.close();
			}
		}
		return fileContent;
	}
}
