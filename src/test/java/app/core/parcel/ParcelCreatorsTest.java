/*
 * Round-trips objects through Android Parcels under Robolectric to check their creators. Nested
 * parcelables must be rebuilt by their own creators, and fields in a safe-parcel header must map
 * by id whatever order they were written in. A transport value must read back by name.
 */
package app.core.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorsTest {

    @Test
    public void nestedParcelablesAreReadByTheirOwnCreators() {
        AuthenticatorResult written = new AuthenticatorResult(
                new CredentialList(Arrays.asList(new ShortSet(7, (short) 1, (short) 2))),
                null, new AttestationExtras(), new ClientExtensions());
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        // Rewinds to the start; without it the creator would begin reading where the writing
        // ended.
        parcel.setDataPosition(0);

        AuthenticatorResult read = (AuthenticatorResult) new AuthenticatorResultCreator().createFromParcel(parcel);

        ShortSet set = read.credentialList.shortSets.get(0);
        assertEquals(7, set.value);
        assertEquals(2, set.secondShort);
        // The member written as null stays null, while the two empty extras still come back as
        // objects.
        assertNull(read.assertionExtras);
        assertNotNull(read.attestationExtras);
        assertNotNull(read.clientExtensions);
        parcel.recycle();
    }

    @Test
    public void unknownFieldsAreSkippedAndIdsMapInOrder() {
        Parcel parcel = Parcel.obtain();
        // finishObjectHeader later fills this header with the object's size, which tells the
        // reader where the fields end.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids 1 and 9 are not among the three checked fields, and ids 2, 3 and 4 are written out
        // of order; the read must still yield first, second, third.
        SafeParcelWriter.writeString(parcel, 1, "skipped", false);
        SafeParcelWriter.writeString(parcel, 4, "third", false);
        SafeParcelWriter.writeString(parcel, 2, "first", false);
        SafeParcelWriter.writeByteArray(parcel, 9, new byte[] {1}, false);
        SafeParcelWriter.writeString(parcel, 3, "second", false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);

        UserEntity user = (UserEntity) new UserEntityCreator().createFromParcel(parcel);

        assertArrayEquals(new String[] {"first", "second", "third"},
                new String[] {user.firstValue, user.secondValue, user.thirdValue});
        parcel.recycle();
    }

    @Test
    public void aTransportReadsBackByNameAndAnUnknownNameFailsTheRead() {
        Parcel parcel = Parcel.obtain();
        TransportType.NFC.writeToParcel(parcel, 0);
        parcel.writeString("carrier-pigeon");
        parcel.setDataPosition(0);

        assertSame(TransportType.NFC, TransportType.CREATOR.createFromParcel(parcel));
        // The second read continues after NFC and meets the unknown name, which must throw instead
        // of returning a value.
        assertThrows(RuntimeException.class, () -> TransportType.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
