package de.garravex.aeminipos;

import android.util.Log;

class PZRoutines {

    private int iCodeLen  = 17;
    private String xStartCode = "9";

    public boolean Check_serialnrOK(String xCheckSNR) {

        boolean boCheck = false;
        // Only shorter codes are rejected; longer ones are still checked.
        if (xCheckSNR.length() < iCodeLen) { return false; }
        //Nur wenn die SN mit "9" beginn ist wird Sie überprüft

        //ID = 5 stellen
        String id = xCheckSNR.substring(0, 5);
        Log.d("CheckSNR2","id: " + id);
        if ( !id.startsWith(xStartCode) )
        {
            return false;
        }

        // Quersumme errechnen und der Rest durch 7 muss 0 ergeben
        int q = findSum(xCheckSNR);
        Log.d("CheckSNR2", "Quersum is: " +String.valueOf(q));
        q = q % 7;
        Log.d("CheckSNR2", "Result is: " + String.valueOf(q));

        if (q == 0) {
            boCheck = true;
        }
        Log.d("CheckSNR4", "result is " + Boolean.toString(boCheck));
        return boCheck;
    }

    // Stellen 5 bis 12 enthalten das Datum hexadezimal
    public String getDatefromCode(String code) {
        // The eight characters are parsed as hex and returned in decimal, e.g. "0000001A" gives
        // "26". Codes shorter than 13 characters or with non-hex characters there throw.
        String xdate=code.substring(5,13);
        Log.d("getDatefromCode", "xdate: "+ xdate);
        String result=String.valueOf(Long.parseLong(xdate, 16));
        Log.d("getDatefromCode", "Date is: "+ result);


        return result;
    }

    private int findSum (String str) {
        // This will loop through every number inside the string and add them to sum
        int sum = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isDigit(c)) {
                sum += Integer.valueOf("0" + c);
            }
        }
        return sum;
    }

}
