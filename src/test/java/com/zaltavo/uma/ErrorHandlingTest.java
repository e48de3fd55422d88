package com.zaltavo.uma;

import static org.junit.Assert.assertEquals;

import com.zaltavo.uma.internal.error.LanbetecRegisterError;
import com.zaltavo.uma.internal.exception.GoMetroException;
import com.zaltavo.uma.util.HandleGoMetroHttpError;

import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.HttpException;
import retrofit2.Response;

public class ErrorHandlingTest {

    private static GoMetroException mapped(int status) throws Exception {
        HttpException cause = new HttpException(Response.error(status, ResponseBody.create(null, "")));
        try {
            HandleGoMetroHttpError.handleGoMetroHttpError(new RuntimeException(cause));
        } catch (GoMetroException e) {
            return e;
        }
        throw new AssertionError("nothing thrown");
    }

    @Test
    public void errorCodesBecomeGoMetroExceptions() throws Exception {
        assertEquals(404, (int) mapped(404).getCode());
        assertEquals("Not found", mapped(404).getMessage());
        assertEquals("HTTP request error", mapped(418).getMessage());
        assertEquals("A communications error occurred while registering with Lanbetec",
                LanbetecRegisterError.whenErrorCode(1).getMessage());
    }
}
