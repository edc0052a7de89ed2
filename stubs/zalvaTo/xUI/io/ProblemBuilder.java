/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.xUI.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.mathlib.PointXY;

/**
 * Reads a problem file. One item a line, '#' starts a comment, blank lines are skipped:
 * "point NAME X Y" and "distance NAME P Q VALUE" (P and Q points declared before).
 */
public class ProblemBuilder
{
    private Problem m_problem;
    private GeometryAssig m_geometryAssig;
    private ParametersAssig m_parametersAssig;

    public ProblemBuilder()
    {
    }

    public void build(File file) throws Exception
    {
        if (!file.isFile())
        {
            throw new FileNotFoundException("Problem file not found: " + file.getPath());
        }
        List<String> lines = Files.readAllLines(file.toPath());

        List<GeometricElement> geometry = new ArrayList<>();
        List<Parameter> parameters = new ArrayList<>();
        GeometryAssig geometryAssig = new GeometryAssig();
        ParametersAssig parametersAssig = new ParametersAssig();
        // Points and distances share one namespace; distances map to null.
        Map<String, Point> names = new HashMap<>();

        for (int n = 0; n < lines.size(); n++)
        {
            String text = lines.get(n);
            String content = text;
            int comment = content.indexOf('#');
            if (comment >= 0)
            {
                content = content.substring(0, comment);
            }
            content = content.trim();
            if (content.isEmpty())
            {
                continue;
            }
            String[] words = content.split("\\s+");
            String where = "line " + (n + 1) + " '" + text.trim() + "': ";

            if (words[0].equals("point"))
            {
                if (words.length != 4)
                {
                    throw new Exception(where + "expected 'point NAME X Y'");
                }
                checkNew(names, words[1], where);
                Point point = new Point(words[1]);
                names.put(words[1], point);
                geometry.add(point);
                geometryAssig.add(new PointAssig(point,
                        new PointXY(number(words[2], where), number(words[3], where))));
            }
            else if (words[0].equals("distance"))
            {
                if (words.length != 5)
                {
                    throw new Exception(where + "expected 'distance NAME P Q VALUE'");
                }
                checkNew(names, words[1], where);
                Parameter parameter = new Parameter(words[1], point(names, words[2], where),
                        point(names, words[3], where));
                double value = number(words[4], where);
                names.put(words[1], null);
                parameters.add(parameter);
                parametersAssig.add(new ParameterAssig(parameter, value));
            }
            else
            {
                throw new Exception(where + "unknown keyword '" + words[0] + "'");
            }
        }

        m_problem = new Problem(geometry, parameters);
        m_geometryAssig = geometryAssig;
        m_parametersAssig = parametersAssig;
    }

    public Problem getProblem()
    {
        return m_problem;
    }

    /**
     * The sketch: each point at its file position.
     */
    public GeometryAssig getGeometryAssig()
    {
        return m_geometryAssig;
    }

    /**
     * Each distance with its file value.
     */
    public ParametersAssig getParametersAssig()
    {
        return m_parametersAssig;
    }

    private static void checkNew(Map<String, Point> names, String name, String where) throws Exception
    {
        if (names.containsKey(name))
        {
            throw new Exception(where + "repeated name '" + name + "'");
        }
    }

    private static Point point(Map<String, Point> names, String name, String where) throws Exception
    {
        Point point = names.get(name);
        if (point == null)
        {
            throw new Exception(where + "unknown point '" + name + "'");
        }
        return point;
    }

    private static double number(String word, String where) throws Exception
    {
        try
        {
            return Double.parseDouble(word);
        }
        catch (NumberFormatException e)
        {
            throw new Exception(where + "bad number '" + word + "'");
        }
    }
}
