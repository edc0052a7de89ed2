/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.selector.selectors.selectorFromCloseSolution;

import java.util.Iterator;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.mathlib.PointXY;

/**
 * Rigid motions that fit one geometry onto another.
 */
public class SCUtils
{
    private SCUtils()
    {
    }

    /**
     * The 3x3 homogeneous matrix that rotates geo's direction a->b onto anchor's and then moves
     * geo's a onto anchor's a.
     */
    public static double[][] getTransformMatrix(GeometryAssig anchor, GeometryAssig geo,
            GeometricElement a, GeometricElement b)
    {
        PointXY anchorA = position(anchor, a);
        PointXY anchorB = position(anchor, b);
        PointXY geoA = position(geo, a);
        PointXY geoB = position(geo, b);

        double angle = Math.atan2(anchorB.getY() - anchorA.getY(), anchorB.getX() - anchorA.getX())
                - Math.atan2(geoB.getY() - geoA.getY(), geoB.getX() - geoA.getX());
        double c = Math.cos(angle);
        double s = Math.sin(angle);
        double tx = anchorA.getX() - (c * geoA.getX() - s * geoA.getY());
        double ty = anchorA.getY() - (s * geoA.getX() + c * geoA.getY());

        return new double[][] {
            {c, -s, tx},
            {s, c, ty},
            {0, 0, 1}
        };
    }

    /**
     * A new geometry with every point moved by the matrix; other values are copied as they are.
     */
    public static GeometryAssig transform(GeometryAssig geo, double[][] matrix)
    {
        GeometryAssig result = new GeometryAssig();
        Iterator<GeometricElementAssig> it = geo.getAssigs();
        while (it.hasNext())
        {
            GeometricElementAssig assig = it.next();
            if (assig instanceof PointAssig)
            {
                PointXY p = ((PointAssig) assig).pointValue();
                double x = matrix[0][0] * p.getX() + matrix[0][1] * p.getY() + matrix[0][2];
                double y = matrix[1][0] * p.getX() + matrix[1][1] * p.getY() + matrix[1][2];
                result.add(new PointAssig(assig.getElement(), new PointXY(x, y)));
            }
            else
            {
                result.add(assig);
            }
        }
        return result;
    }

    private static PointXY position(GeometryAssig geo, GeometricElement e)
    {
        return ((PointAssig) geo.getAssig(e)).pointValue();
    }
}
