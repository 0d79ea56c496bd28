package in.manish.libutil;

/**
 * This class provides some extra methods to handle java arrays.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * Removes from the master array the elements that are present in the
     * source array
     * @param master : which is to be modified
     * @param source : source from which to modify the master array
     *
     * @return int[] : returns the modified array
     */
    public static int[] exclude(int[] master, int[] source){
        if(master != null && master.length > 0 && source != null && source.length > 0){
            int[] tmpArr = new int[master.length];
            int ctr=0;
            for(int i =0 ; i < master.length; i++){
                int in = master[i];
                if(contains(source, in) == -1){
                    tmpArr[ctr] = in;
                    ctr++;
                }

            }
            // Trim to the ctr entries that were kept.
            master = new int[ctr];
            System.arraycopy(tmpArr, 0, master, 0, ctr);
        }
        return master;

    }

    /**
     * returns the index or position in the array if the target element is present in it.
     * Otherwise returns -1
     * @param arr: array of int
     * @param target : target to find in array
     * @return : index position if found else -1
     */
    public static int  contains(int[] arr, int target){

        if(arr != null && arr.length > 0){
            for(int i=0;i<arr.length;i++){
                if(arr[i]==target)
                    return i;
            }
        }
        return -1;
    }

    /**
     * Gets the sum of elements of int array
     * @param arr : the whose array elements sum is required
     *
     * @return : sum of all the elements
     */
    public static long sum(int[] arr){
        long ret = 0;
        if(arr != null && arr.length > 0){
            for(int i=0;i<arr.length;i++){
                int in = arr[i];
                ret = ret + in;
            }
        }
        return ret;
    }
}
